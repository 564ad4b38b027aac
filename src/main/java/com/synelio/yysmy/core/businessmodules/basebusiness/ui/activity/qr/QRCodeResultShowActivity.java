/*
 * Page that only inflates the QR result layout and sets its title text. No scan result is read
 * from the intent or displayed by this class itself, so any content comes from the layout alone.
 */
package com.synelio.yysmy.core.businessmodules.basebusiness.ui.activity.qr;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.synelio.yysmy.R;
import com.synelio.yysmy.core.pagebase.activity.NBSMTPageBaseActivity;

/**
 * Description：二维码结果显示页面
 */

public class QRCodeResultShowActivity extends NBSMTPageBaseActivity {

    @BindView(R.id.pageTitle)
    TextView pageTitle;

    @Override
    protected ViewGroup onInitContentView() {
        return inflateViewGroup(this, R.layout.activity_qrcodeshow);
    }

    @Override
    protected void onFinishBindView() {
        pageTitle.setText("扫描结果");
    }
}
