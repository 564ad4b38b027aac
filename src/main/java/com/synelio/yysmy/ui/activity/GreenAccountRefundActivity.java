/*
 * Lets the user refund their green account balance to a bank card or an Alipay account, each with
 * its own panel switched by two tabs. onCreate binds views, creates a UserHttpManager that reports
 * back through mHandler, and reads an optional merchantSeq extra; without it, onResume queries the
 * balance, which mHandler converts to yuan for the hints and checks. A confirm tap validates the
 * active panel, copies its inputs into fields and opens a PayPwdFragment, whose callback
 * onInputFinishDoSomething reads those fields and submits the withdrawal.
 */
package com.synelio.yysmy.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.GaInfoBean;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.ui.activity.listener.PayPwdInputCallBack;
import com.synelio.yysmy.ui.base.BaseNBPIFragmentActivity;
import com.synelio.yysmy.ui.widget.PayPwdFragment;
import com.synelio.yysmy.ui.widget.SelectPopupWindow;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.LogUtils;
import com.synelio.yysmy.utils.StringUtils2;
import com.synelio.yysmy.utils.UserSp;
import com.umeng.analytics.MobclickAgent;

public class GreenAccountRefundActivity extends BaseNBPIFragmentActivity implements
		PayPwdInputCallBack {

	@Bind(R.id.app_left_textview)
	ImageView app_left_textview;

	@Bind(R.id.et_input_username)
	TextView etInputUsername;

	@Bind(R.id.zhifubao_et_input_username)
	TextView zhifubao_et_input_username;

	@Bind(R.id.tv_account)
	TextView tvAccount;

	@Bind(R.id.et_input_cardnum)
	EditText etInputCardnum;

	@Bind(R.id.zhifubao_et_input_cardnum)
	EditText zhifubao_et_input_cardnum;

	@Bind(R.id.tv_amt)
	TextView tvAmt;

	@Bind(R.id.et_amt)
	EditText etAmt;

	@Bind(R.id.zhifubao_et_amt)
	EditText zhifubao_et_amt;

	@Bind(R.id.bt_withdraw_all)
	Button btWithdrawAll;

	@Bind(R.id.ar_withdrawAmt)
	RelativeLayout arWithdrawAmt;

	@Bind(R.id.zhifubao_ar_withdrawAmt)
	RelativeLayout zhifubao_ar_withdrawAmt;

	@Bind(R.id.bt_confirm)
	Button btConfirm;

	@Bind(R.id.zhifubao_bt_confirm)
	Button zhifubao_bt_confirm;

	@Bind(R.id.bankRefundContainer)
	LinearLayout bankRefundContainer;

	@Bind(R.id.zhifubaoRefundContainer)
	LinearLayout zhifubaoRefundContainer;

	@Bind(R.id.zhifubaoTab)
	RelativeLayout zhifubaoTab;

	@Bind(R.id.zhifubaoTabText)
	TextView zhifubaoTabText;

	@Bind(R.id.zhifubaoTabLine)
	View zhifubaoTabLine;

	@Bind(R.id.bankTab)
	RelativeLayout bankTab;

	@Bind(R.id.bankTabText)
	TextView bankTabText;

	@Bind(R.id.bankTabLine)
	View bankTabLine;

	@Bind(R.id.tabContainer)
	LinearLayout tabContainer;

	@Bind(R.id.tabBottomLine)
	View tabBottomLine;
	private String userName;
	private String cardNum;
	private String amt;
	private String zhifubaoCardNum;
	private String zhifubaoAmt;
	/**
	 * Balance in yuan, the queried cents divided by 100. It stays 0 until that reply arrives, so
	 * confirm rejects any positive amount before then.
	 */
	private float gaBalance;
	/**
	 * Bank code sent with a bank refund; only initView sets it, to "CCB".
	 */
	private String bankName;
	private UserHttpManager manager;
	private SelectPopupWindow menuWindow;
	private UserSp sp;

	private String payPwd;
	/**
	 * Decides which fields onInputFinishDoSomething submits; the tabs and the stored Alipay flag
	 * set it.
	 */
	private String merchantSeq;
	private int refundType = 1; // 0表示支付宝 1表示银行卡

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund);
		ButterKnife.bind(this);
		manager = new UserHttpManager(this, mHandler);
		// Must be read before initView, which shows or hides the amount row by it. When present,
		// no balance is queried and the withdrawal carries it with an empty amount.
		merchantSeq = getIntent().getStringExtra("merchantSeq");
		initView("CCB");// 默认银行
		sp = new UserSp(this);
		String realname = sp.getRealname();
		String visibleName = "";
		// Masks the real name for display, keeping the first part and last character. One or two
		// characters become first plus "*"; otherwise the last two are dropped, then "*" and the
		// last character are added. "ABC" becomes "A*C", "ABCD" becomes "AB*D".
		if (!StringUtils2.isNull(realname)) {
			if (realname.length() <= 2) {
				visibleName = realname.substring(0, 1) + "*";
			} else {
				visibleName = realname.substring(0, realname.length() - 2) + "*" + realname.substring(realname.length() - 1, realname.length());
			}
		}
		etInputUsername.setText(visibleName);
		zhifubao_et_input_username.setText(visibleName);

		// The stored flag picks the starting panel. With it, the tab row shows and Alipay is
		// active; without it, only the bank panel shows and the tabs stay hidden.
		if (sp.getIsZhiFuBaoRefundEnable()) {
			tabContainer.setVisibility(View.VISIBLE);
			zhifubaoRefundContainer.setVisibility(View.VISIBLE);
			tabBottomLine.setVisibility(View.VISIBLE);
			bankRefundContainer.setVisibility(View.GONE);
			refundType = 0;

			MobclickAgent.onEvent(this, "Alipayrefund");// umeng事件

		} else {
			tabContainer.setVisibility(View.GONE);
			zhifubaoRefundContainer.setVisibility(View.GONE);
			tabBottomLine.setVisibility(View.GONE);
			bankRefundContainer.setVisibility(View.VISIBLE);
			refundType = 1;
			MobclickAgent.onEvent(this, "BankCardRefund");// umeng事件
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 查询余额
		if (merchantSeq == null) {
			showLoadingDialog("请稍后...");
			manager.gaInfoQuery();
		}
	}

	/**
	 * Gets UserHttpManager results on the main thread keyed by msg.what: 0 is a failure carrying a
	 * message string, 51 the balance, 59 a successful withdrawal.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0://失败
				cancelLoadingDialog();
				String errMsg = (String) msg.obj;
				showEnsureDialog(errMsg);
				break;
			case 51://绿色账户余额查询
				cancelLoadingDialog();
				GaInfoBean bean = (GaInfoBean) msg.obj;
				// The balance arrives as a string of cents: "12345" gives 12345 / 100 = 123.45. A
				// non-numeric string makes parseFloat throw.
				Float balance_ga = Float.parseFloat(bean.getAmt());
				gaBalance = balance_ga / 100;
				if (merchantSeq != null) {
					arWithdrawAmt.setVisibility(View.GONE);
					zhifubao_ar_withdrawAmt.setVisibility(View.GONE);
				} else {
					String amtStr = "最大可输入金额" + gaBalance + "元";
					arWithdrawAmt.setVisibility(View.VISIBLE);
					zhifubao_ar_withdrawAmt.setVisibility(View.VISIBLE);
					BaseUtil.setHint(etAmt, amtStr, 14);
					BaseUtil.setHint(zhifubao_et_amt, amtStr, 14);
				}
				break;
			case 59:// 提现成功
				cancelLoadingDialog();
				showEnsureDialog("退款成功，预计3-7个工作日到账，请到退款列表中查看退款进度", "好的", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ensureDialog.dismiss();
						finish();
					}
				});
				break;
			}
		}
	};

	// 银行卡号每4位插入一个空格
	private TextWatcher textWatcher = new TextWatcher() {
		// State shared by one edit's three callbacks. beforeTextChanged records the old length and
		// space count, onTextChanged copies the new text and decides whether to regroup, and
		// afterTextChanged rewrites the field.
		int beforeTextLength = 0;
		int onTextLength = 0;
		// Still true while afterTextChanged calls setText, so the nested onTextChanged resets it
		// and returns, and the rewrite does not trigger another regroup.
		boolean isChanged = false;

		private char[] tempChar;
		int location = 0;
		private StringBuffer buffer = new StringBuffer();
		int konggeNumberB = 0;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			onTextLength = s.length();
			buffer.append(s.toString());
			// Skips edits that keep the length unchanged and text of three characters or fewer.
			if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
				isChanged = false;
				return;
			}
			isChanged = true;

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			beforeTextLength = s.length();
			if (buffer.length() > 0) {
				buffer.delete(0, buffer.length());
			}
			konggeNumberB = 0;
			for (int i = 0; i < s.length(); i++) {
				if (s.charAt(i) == ' ')
					konggeNumberB++;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (isChanged) {
				location = etInputCardnum.getSelectionEnd();
				int index = 0;
				// Strips every space so the digits are regrouped from scratch; after a deletion
				// index stays put, because the next character moves into it.
				while (index < buffer.length()) {
					if (buffer.charAt(index) == ' ') {
						buffer.deleteCharAt(index);
					} else {
						index++;
					}
				}
				index = 0;
				int konggeNumberC = 0;
				// Each insert shifts the later positions, so inserting at 4, 9, 14 and 19 makes
				// groups of four: "12345" becomes "1234 5". Only four spaces are ever placed, so
				// from the seventeenth digit on the text stays in one run.
				while (index < buffer.length()) {
					if (index == 4 || index == 9 || index == 14 || index == 19) {
						buffer.insert(index, ' ');
						konggeNumberC++;
					}
					index++;
				}

				// Moves the cursor past newly added spaces. Typing a fifth digit at the end gives
				// location 5, one new space, and a cursor at 6 after "1234 5". If spaces were
				// lost, as on deletion, it stays put.
				if (konggeNumberC > konggeNumberB) {
					location += (konggeNumberC - konggeNumberB);
				}

				tempChar = new char[buffer.length()];
				buffer.getChars(0, buffer.length(), tempChar, 0);
				String str = buffer.toString();
				// Clamped because the shifted position can pass the end of the rewritten text.
				if (location > str.length()) {
					location = str.length();
				} else if (location < 0) {
					location = 0;
				}

				etInputCardnum.setText(str);
				Editable etable = etInputCardnum.getText();
				Selection.setSelection(etable, location);
				isChanged = false;
			}
		}
	};

	/**
	 * Only the bank card field gets the grouping watcher; the Alipay account field is left
	 * unformatted.
	 */
	private void initView(String defaultBankCode) {
		bankName = defaultBankCode;
		if (merchantSeq != null) {
			arWithdrawAmt.setVisibility(View.GONE);
		} else {
			arWithdrawAmt.setVisibility(View.VISIBLE);
		}
		etInputCardnum.setText("");
		etInputCardnum.addTextChangedListener(textWatcher);
		etInputCardnum.setInputType(InputType.TYPE_CLASS_NUMBER);
	}

	@OnClick({ R.id.app_left_textview, R.id.bt_withdraw_all, R.id.ar_withdrawAmt, R.id.bt_confirm, R.id.zhifubao_bt_confirm, R.id.zhifubaoTab, R.id.bankTab,
			R.id.zhifubao_bt_withdraw_all })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.app_left_textview:
			finish();
			break;
		// The two tab cases mirror each other. Each swaps the highlight and underline, shows one
		// panel and sets refundType.
		case R.id.zhifubaoTab:
			zhifubaoTabText.setTextColor(getResources().getColor(R.color.d71301_text));
			zhifubaoTabLine.setVisibility(View.VISIBLE);

			bankTabText.setTextColor(Color.parseColor("#888888"));
			bankTabLine.setVisibility(View.GONE);

			bankRefundContainer.setVisibility(View.GONE);
			zhifubaoRefundContainer.setVisibility(View.VISIBLE);
			refundType = 0;

			MobclickAgent.onEvent(this, "Alipayrefund");// umeng事件

			break;
		case R.id.bankTab:
			bankTabText.setTextColor(getResources().getColor(R.color.d71301_text));
			bankTabLine.setVisibility(View.VISIBLE);

			zhifubaoTabText.setTextColor(Color.parseColor("#888888"));
			zhifubaoTabLine.setVisibility(View.GONE);

			bankRefundContainer.setVisibility(View.VISIBLE);
			zhifubaoRefundContainer.setVisibility(View.GONE);
			refundType = 1;

			MobclickAgent.onEvent(this, "BankCardRefund");// umeng事件

			break;
		case R.id.zhifubao_bt_withdraw_all:
			// Fills the amount with the balance as a float string, e.g. "123.45", which the
			// confirm checks parse back.
			zhifubao_et_amt.setText(gaBalance + "");
			break;
		case R.id.zhifubao_bt_confirm:
			userName = sp.getRealname();
			zhifubaoCardNum = zhifubao_et_input_cardnum.getText().toString().trim();
			zhifubaoAmt = zhifubao_et_amt.getText().toString().trim();
			// Without merchantSeq the amount must be present, within the balance, have at most two
			// decimals and not be zero. These checks use Float.parseFloat, which throws on
			// non-numeric text. With merchantSeq no amount is sent, so only the name and account
			// are checked.
			if (merchantSeq == null) {
				if (StringUtils2.isNull(userName) || StringUtils2.isNull(zhifubaoCardNum) || StringUtils2.isNull(zhifubaoAmt)) {
					showEnsureDialog("输入内容不能为空");
					return;
				}

				if (gaBalance < Float.parseFloat(zhifubaoAmt)) {
					showEnsureDialog("金额超过绿色账户余额");
					return;
				}

				if (BaseUtil.checkDecimal(Float.parseFloat(zhifubaoAmt)) > 2) {
					showEnsureDialog("金额单位最小为分");
					return;
				}

				if (0 == (Float.parseFloat(zhifubaoAmt))) {
					showEnsureDialog("请输入正确的退款金额");
					return;
				}
			} else {
				if (userName.isEmpty() || zhifubaoCardNum.isEmpty()) {
					showEnsureDialog("输入内容不能为空");
					return;
				}
			}
			// 弹出支付密码框
			inputPayPwdDialog();

			break;
		case R.id.bt_withdraw_all:
			etAmt.setText(gaBalance + "");
			break;

		case R.id.bt_confirm:
			userName = sp.getRealname();
			// Removes the spaces added by the grouping watcher so only digits are sent.
			cardNum = etInputCardnum.getText().toString().trim().replace(" ", "");
			amt = etAmt.getText().toString().trim();
			if (merchantSeq == null) {
				if (StringUtils2.isNull(bankName) || StringUtils2.isNull(userName) || StringUtils2.isNull(cardNum) || StringUtils2.isNull(amt)) {
					showEnsureDialog("输入内容不能为空");
					return;
				}

				if (gaBalance < Float.parseFloat(amt)) {
					showEnsureDialog("金额超过绿色账户余额");
					return;
				}

				if (BaseUtil.checkDecimal(Float.parseFloat(amt)) > 2) {
					showEnsureDialog("金额单位最小为分");
					return;
				}

				if (0 == (Float.parseFloat(amt))) {
					showEnsureDialog("请输入正确的退款金额");
					return;
				}
			} else {
				if (bankName.isEmpty() || userName.isEmpty() || cardNum.isEmpty()) {
					showEnsureDialog("输入内容不能为空");
					return;
				}
			}
			// 弹出支付密码框
			inputPayPwdDialog();

			break;
		}
	}

	/**
	 * Nothing is submitted until the dialog reports the entered password through
	 * onInputFinishDoSomething.
	 */
	public void inputPayPwdDialog() {
		PayPwdFragment dialogFragment = new PayPwdFragment();
		dialogFragment.setPwdInputFinishCallBack(this);
		dialogFragment.show(getSupportFragmentManager(), "Pay");
	}

	/**
	 * Relies on the last confirm tap having filled userName, which holds the unmasked stored real
	 * name, and the active panel's fields. The bank branch sends the card number and bankName; the
	 * Alipay branch sends the account with "alipay" in the bank slot.
	 */
	@Override
	public void onInputFinishDoSomething(String result) {
		if (refundType == 1) {//银行卡
			payPwd = result;
			if (payPwd == null || payPwd.isEmpty()) {
				showEnsureDialog("请输入支付密码");
			} else {
				// matches needs the whole input to fit, so only exactly six digits pass. The
				// loading dialog stays until mHandler gets message 0 or 59.
				if (payPwd.matches("\\d{6}$")) {
					showLoadingDialog("正在处理...");
					if (merchantSeq == null) {
						// Yuan become whole cents with rounding: "4.35" gives 4.35 * 100 =
						// 434.99999999999994, plus 0.5 is 435.49999999999994, cast to 435. Without
						// the 0.5 it would truncate to 434.
						LogUtils.e("WithdrawAlipayActivity", "amt:" + (long) ((Double.parseDouble(amt) * 100 + 0.5)));
						manager.ga_withdraw("", (long) ((Double.parseDouble(amt) * 100 + 0.5)) + "", sp.getUsername(), userName, cardNum, bankName,
								payPwd);
					} else {
						manager.ga_withdraw(merchantSeq, "", sp.getUsername(), userName, cardNum, bankName, payPwd);
					}
				} else {
					showEnsureDialog("支付密码为6位数字");
				}
			}
		} else if (refundType == 0) {// zhiFuBao
			payPwd = result;
			if (payPwd == null || payPwd.isEmpty()) {
				showEnsureDialog("请输入支付密码");
			} else {
				if (payPwd.matches("\\d{6}$")) {
					showLoadingDialog("正在处理...");
					if (merchantSeq == null) {
						LogUtils.e("WithdrawAlipayActivity", "zhifubaoAmt:" + (long) ((Double.parseDouble(zhifubaoAmt) * 100 + 0.5)));
						// Same cents rounding as the bank branch.
						manager.ga_withdraw("", (long) ((Double.parseDouble(zhifubaoAmt) * 100 + 0.5)) + "", sp.getUsername(), userName,
								zhifubaoCardNum, "alipay", payPwd);
					} else {
						manager.ga_withdraw(merchantSeq, "", sp.getUsername(), userName, zhifubaoCardNum, "alipay", payPwd);
					}
				} else {
					showEnsureDialog("支付密码为6位数字");
				}
			}
		}

	}

}
