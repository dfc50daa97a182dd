/*
 * Hosts either the frequent-contacts list or the frequent-addresses list in one container, chosen
 * by the FLAG extra at launch. The address list also gets the area code from the launching intent,
 * and the back button closes the screen.
 */
package com.obravia.cars.bactivity;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obravia.cars.R;
import com.obravia.cars.base.BaseActivity;
import com.obravia.cars.base.Constant;
import com.obravia.cars.fragment.AddressFragment;
import com.obravia.cars.fragment.ContactFragment;

public class CommonActivity extends BaseActivity {
    private TextView actionBar_text;
    private int flag;
    private String areaCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_contact);
        flag = getIntent().getIntExtra(Constant.FLAG, Constant.FLAG_DEFAULTVALUE);
        areaCode = getIntent().getStringExtra(Constant.AREACODE);
        // initBar must come first because changeFragment sets the title on the view that initBar
        // finds.
        initBar();
        changeFragment();
    }

    private void changeFragment() {
        // Any flag other than FLAG_CONTANT, including the default when the extra is missing, shows
        // addresses; areaCode is null when its extra is absent.
        if (flag == Constant.FLAG_CONTANT) {
            actionBar_text.setText("常用联系人");
            Fragment fragment = ContactFragment.getInstance();
            replaceFragment(fragment);
        } else {
            actionBar_text.setText("常用地址");
            Fragment fragment = AddressFragment.getInstance(areaCode);
            replaceFragment(fragment);
        }
    }

    private void replaceFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // No back stack entry is added, so system back leaves the activity instead of emptying the
        // container.
        ft.replace(R.id.container, fragment);
        ft.commit();
    }

    private void initBar() {
        View view = LayoutInflater.from(this).inflate(R.layout.actionbar_frag, new LinearLayout(this), false);
        ImageButton backBtn = (ImageButton) view.findViewById(R.id.btn_back);
        backBtn.setOnClickListener(this);
        // The title is left blank here; changeFragment fills it in to match the fragment it shows.
        actionBar_text = (TextView) view.findViewById(R.id.actionBar_text);

        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        mActionBar.setCustomView(view, layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

}
