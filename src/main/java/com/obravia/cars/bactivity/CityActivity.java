/*
 * Runs a step-by-step region picker: province, then city, then area, each shown as a fragment in
 * one container. The launch type chooses the first step. Each fragment reports a pick through
 * OnListener, which either pushes the next step onto the back stack or, at the last step, returns
 * the chosen City to the caller. The back stack count therefore tells which step is showing, and
 * both back paths use it to keep the title in line with the screen.
 */
package com.obravia.cars.bactivity;

import android.app.ActionBar;
import android.content.Intent;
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
import com.obravia.cars.entity.City;
import com.obravia.cars.fragment.AreaFragment;
import com.obravia.cars.fragment.CityFragment;
import com.obravia.cars.fragment.ProvinceFragment;
import com.obravia.cars.interf.OnCityListener;

public class CityActivity extends BaseActivity implements OnCityListener {

    /**
     * Launch mode from the intent; it chooses the first step and is passed on to each city
     * fragment.
     */
    private int type;
    private TextView actionBar_text;
    String lineType;
    String originArea;
    String parentCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        // initBar must run before initView, which retitles the view that initBar finds. initData
        // must also run before initView, which reads type.
        initBar();
        initData();
        initView();
    }

    private void initBar() {
        // Takes the platform action bar and hides its home, title and up controls, so only the
        // custom view shows.
        mActionBar = getActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        View view = LayoutInflater.from(this).inflate(R.layout.actionbar_frag, new LinearLayout(this), false);
        ImageButton backBtn = (ImageButton) view.findViewById(R.id.btn_back);
        backBtn.setOnClickListener(this);
        actionBar_text = (TextView) view.findViewById(R.id.actionBar_text);
        actionBar_text.setText("选择省份");
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        mActionBar.setCustomView(view, layoutParams);
    }

    private void initData() {
        lineType = getIntent().getStringExtra(Constant.LINETYPE);
        originArea = getIntent().getStringExtra(Constant.ORIGINAREA);
        parentCode = getIntent().getStringExtra(Constant.PARENTCODE);
        type = getIntent().getIntExtra(Constant.TYPE, Constant.FLAG_DEFAULTVALUE);
    }

    private void initView() {
        // FLAG_MEETAIR starts at cities with no origin area or parent code. FLAG_SENDAIR and
        // FLAG_FREEE start there with the origin area. Any other type, including the default,
        // starts at provinces.
        if (type == Constant.FLAG_MEETAIR) {
            actionBar_text.setText("选择城市");
            CityFragment fragment = CityFragment.getInstance(lineType, "", "",
                    Constant.FLAG_CITY, type);
            // The first fragment is not put on the back stack, so the count is 0 while it shows.
            replaceFragment(fragment);
        } else if (type == Constant.FLAG_SENDAIR || type == Constant.FLAG_FREEE) {
            actionBar_text.setText("选择城市");
            CityFragment fragment = CityFragment.getInstance(lineType, originArea,
                    "", Constant.FLAG_CITY, type);
            replaceFragment(fragment);
        } else {
            ProvinceFragment fragment = ProvinceFragment
                    .getInstance(lineType, originArea, "", Constant.FLAG_PROVINCE);
            replaceFragment(fragment);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Example: province, then city, then area leaves 2 entries. Back from areas pops
                // to cities, back again pops to provinces, and at 0 the activity closes.
                if (getSupportFragmentManager().getBackStackEntryCount() == 2) {
                    actionBar_text.setText("选择城市");
                    getSupportFragmentManager().popBackStack();
                } else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                    actionBar_text.setText("选择省份");
                    getSupportFragmentManager().popBackStack();
                } else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    finish();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // System back pops one step too, so the title names the screen shown after the pop.
        if (getSupportFragmentManager().getBackStackEntryCount() == 2) {
            actionBar_text.setText("选择城市");
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            actionBar_text.setText("选择省份");
        }
        super.onBackPressed();
    }

    @Override
    public void OnListener(int typeId, City city) {
        switch (typeId) {
            case Constant.FLAG_PROVINCE:
                actionBar_text.setText("选择城市");
                // The chosen province's code becomes the parent code for the city list.
                CityFragment fragment = CityFragment.getInstance(lineType,
                        originArea, city.getCode(), Constant.FLAG_CITY, type);
                // The province list goes on the back stack, so back returns to it.
                replaceFragmentAddBack(fragment);
                break;
            case Constant.FLAG_CITY:
                actionBar_text.setText("选择区域");
                AreaFragment areaFragment = AreaFragment.getInstance(lineType,
                        originArea, city.getCode(), Constant.FLAG_AREA);
                replaceFragmentAddBack(areaFragment);
                break;
            case Constant.FLAG_AREA:
                // 选择区域后返回
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                // The City must be Serializable to travel in the bundle; the caller receives it
                // with result code Constant.CITYACTIVITY.
                bundle.putSerializable(Constant.CITY, city);
                data.putExtras(bundle);
                setResult(Constant.CITYACTIVITY, data);
                finish();
                break;
            // Type 4 returns the city like the area step but as a direct extra; type 5 closes
            // without setting a result.
            case 4:
                Intent data2 = new Intent();
                data2.putExtra(Constant.CITY, city);
                setResult(Constant.CITYACTIVITY, data2);
                finish();
                break;
            case 5:
                finish();
                break;
            default:
                break;
        }
    }

    private void replaceFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.carorder, fragment);
        ft.commit();
    }

    // replace fragment 并addToBackStack
    private void replaceFragmentAddBack(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Must come before replace so the slide animations apply to this swap.
        ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out);
        ft.replace(R.id.carorder, fragment);
        // One entry per step, which the back-button counts rely on.
        ft.addToBackStack(null);
        ft.commit();
    }

}
