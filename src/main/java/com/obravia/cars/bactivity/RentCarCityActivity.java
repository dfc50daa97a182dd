/*
 * Walks the user through choosing a province, then a city, then an area by swapping fragments in
 * the R.id.carorder container. The fragments report each pick through OnListener: a province or
 * city pick pushes the next fragment with the picked code in its arguments, and an area pick
 * returns the City to the caller and finishes. The province list is placed without a back-stack
 * entry and the two later levels are pushed, so the stack holds 0 to 2 entries. onBackPressed uses
 * that count to reset the title to match.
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
import com.obravia.cars.fragment.RentCarAreaFragment;
import com.obravia.cars.fragment.RentCarCityFragment;
import com.obravia.cars.fragment.RentCarProvinceFragment;
import com.obravia.cars.interf.OnCityListener;

public class RentCarCityActivity extends BaseActivity implements OnCityListener {
    private TextView actionBar_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_car_city);
        initBar();
        initView();
    }

    private void initBar() {
        // Prepares the action bar to show only the custom view inflated below.
        mActionBar = getActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);

        View v = LayoutInflater.from(this).inflate(R.layout.actionbar_frag, new LinearLayout(this), false);
        ImageButton backBtn = (ImageButton) v.findViewById(R.id.btn_back);
        backBtn.setOnClickListener(this);
        actionBar_text = (TextView) v.findViewById(R.id.actionBar_text);
        actionBar_text.setText("选择省份");
        ActionBar.LayoutParams p = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        mActionBar.setCustomView(v, p);
    }

    /**
     * 替换Fragment
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Not added to the back stack; used only for the first, province screen.
        ft.replace(R.id.carorder, fragment);
        ft.commit();
    }

    private void replaceFragmentAddBack(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.carorder, fragment);
        // Recorded on the back stack, so system back returns to the previous level.
        ft.addToBackStack(null);
        ft.commit();
    }

    private void initView() {
        RentCarProvinceFragment provinceFragment = RentCarProvinceFragment.getInstance();
        // Being off the back stack, the province screen is where back leaves the activity.
        replaceFragment(provinceFragment);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The bar's back button closes the whole activity at any level, unlike system back,
            // which pops one level.
            case R.id.btn_back:
                finish();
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
                RentCarCityFragment cityFragment = RentCarCityFragment.getInstance();
                Bundle bundle = new Bundle();
                // The next fragment receives the picked code under the key "id".
                bundle.putString("id", city.getCode());
                cityFragment.setArguments(bundle);
                replaceFragmentAddBack(cityFragment);
                actionBar_text.setText("选择城市");
                break;
            case Constant.FLAG_CITY:
                RentCarAreaFragment areaFragment = RentCarAreaFragment.getInstance();
                Bundle bundle2 = new Bundle();
                bundle2.putString("id", city.getCode());
                areaFragment.setArguments(bundle2);
                replaceFragmentAddBack(areaFragment);
                actionBar_text.setText("选择区域");
                break;
            case Constant.FLAG_AREA:
                // The area level ends the flow: the City goes back under Constant.CITY with result
                // code Constant.CITYACTIVITY.
                Intent data = new Intent();
                data.putExtra(Constant.CITY, city);
                setResult(Constant.CITYACTIVITY, data);
                finish();
                break;
        }

    }

}
