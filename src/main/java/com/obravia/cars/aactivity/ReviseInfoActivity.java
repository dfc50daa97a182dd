/*
 * Edits one profile field, chosen by the FLAG intent extra: gender, phone or name. initView
 * matches FLAG against the Constant key strings, sets the bar title and shows only the matching
 * section. It also looks up only that section's views, so the other views stay null. The submit
 * button checks the chosen field, sets a result code that says which field changed and closes.
 * Gender is saved as soon as a radio button is checked, while the name is saved only on submit.
 */
package com.obravia.cars.aactivity;

import android.app.ActionBar;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obravia.cars.R;
import com.obravia.cars.base.BaseActivity;
import com.obravia.cars.base.Constant;
import com.obravia.cars.utils.CheckString;
import com.obravia.cars.utils.SpUtils;
import com.obravia.cars.utils.ToastUtils;

/**
 *  修改性别 名字电话
 */
public class ReviseInfoActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Current gender text from the SEX extra. Only "先生" selects the man button; any other value,
	 * null included, selects the woman button.
	 */
	private String mSex;
	private String mFlag ;//判断修改性别电话还是名字

	private TextView actionBar_text;

	private RadioButton radioMan;
	private RadioButton radioWoman;

	private EditText phoneEDT;
	private EditText nameEDT;

	private View rlSex;
	private View rlContants;
	private View rlName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_revise);
		initBar();
		initView();
	}

	private void initBar() {
		View view = LayoutInflater.from(this).inflate(R.layout.actionbar_frag,
				new LinearLayout(this), false);
		ImageButton backBtn = (ImageButton) view
				.findViewById(R.id.btn_back);
		backBtn.setOnClickListener(this);
		actionBar_text = (TextView) view.findViewById(R.id.actionBar_text);
		ImageButton setBtn = (ImageButton) view
				.findViewById(R.id.btn_set);
		setBtn.setOnClickListener(this);
		setBtn.setImageResource(R.drawable.selector_sub);
		setBtn.setVisibility(View.VISIBLE);
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		mActionBar.setCustomView(view, layoutParams);
	}

	/**
	 * initView must run after initBar, because it writes to actionBar_text, which initBar finds.
	 * If FLAG matches none of the three keys, no section is shown and no views are looked up.
	 */
	private void initView() {
		mSex = getIntent().getStringExtra("SEX");
		mFlag = getIntent().getStringExtra("FLAG");
		rlSex = findViewById(R.id.rl_revise_sex);
		rlContants = findViewById(R.id.rl_revise_contants);
		rlName = findViewById(R.id.rl_name);

		if (Constant.USER_GENDER_STRING.equals(mFlag)) {
			actionBar_text.setText("性别");
			initSex();
			rlSex.setVisibility(View.VISIBLE);
		} else if(Constant.USER_PHONE_STRING.equals(mFlag)){
			actionBar_text.setText("电话");
			initContants();
			rlContants.setVisibility(View.VISIBLE);
		}else if (Constant.USER_NAME_STRING.equals(mFlag)) {
			actionBar_text.setText("姓名");
			initName();
			rlName.setVisibility(View.VISIBLE);
		}
	}

	
	private void initContants() {
		phoneEDT = (EditText) findViewById(R.id.edit_revise_phone);
	}
	private  void initName() {
		nameEDT = (EditText) findViewById(R.id.edit_name);
	}

	/**
	 * The starting state is set before the listeners are attached, so opening the screen doesn't
	 * write the gender to preferences.
	 */
	private void initSex() {

		radioMan = (RadioButton) findViewById(R.id.radio_man);
		radioWoman = (RadioButton) findViewById(R.id.radio_woman);
		
		if ("先生".equals(mSex)) {
			radioMan.setChecked(true);
		} else {
			radioWoman.setChecked(true);
		}
		
	
		// Each listener unchecks the other button so only one stays checked. It saves the new
		// choice at once under USER_GENDER_STRING, so the value is already stored before submit is
		// pressed.
		radioMan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
				if (checked) {
					radioWoman.setChecked(false);

					SpUtils.keepSP(ReviseInfoActivity.this, Constant.USER_GENDER_STRING, "先生");
				}
			}
		});
		radioWoman.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
				if (checked) {
					radioMan.setChecked(false);
					SpUtils.keepSP(ReviseInfoActivity.this, Constant.USER_GENDER_STRING, "女士");
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// nameEDT and phoneEDT are only looked up for their own FLAG, and each is read only in the
		// branch for that same FLAG. A failed name or phone check returns before finish(), so the
		// screen stays open.
		case R.id.btn_set:
			if (Constant.USER_GENDER_STRING.equals(mFlag)) {
					this.setResult(Constant.FLAG_GENDER);
			}else
				if (Constant.USER_NAME_STRING.equals(mFlag)) {
					String name = nameEDT.getText().toString().trim();
					if (TextUtils.isEmpty(name)) {
						ToastUtils.show(this, "请输入您的名字");
						return;
					} else {
						SpUtils.keepSP(ReviseInfoActivity.this, Constant.USER_NAME_STRING, name);
						this.setResult(Constant.FLAG_NAME);
					}
				} else
					if(Constant.USER_PHONE_STRING.equals(mFlag)){
						// Only the number's format is checked here. The result code FLAG_PHONE is
						// set and the screen closes, but this branch doesn't save the number.
						String phone = phoneEDT.getText().toString().trim();
						if (!CheckString.isPhoneNumberValid(phone)) {
							ToastUtils.show(this, "请输入正确的电话号码");
							return;
						} else {
							this.setResult(Constant.FLAG_PHONE);
						}
					}			
			// Reached after any branch that didn't return, including a FLAG matching none of them.
			// In that case no result code is set before closing.
			finish();
			break;
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void changeSignature(final String key,final String value,final String key2,final String value2,final int resulucode) {
		
	}
}
