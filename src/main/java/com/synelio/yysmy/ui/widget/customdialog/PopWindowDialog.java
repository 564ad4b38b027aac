/*
 * Builds and shows a centred notification dialog with a close image, two picture slots, a title,
 * content text and a button, all inflated from one layout. The constructor creates the Dialog,
 * which cannot be cancelled by touching outside it. builder() must run before any setter, because
 * it inflates the layout and fills the view fields that every setter uses. Chained setters then
 * fill text and pictures, setType picks which views are visible, and show() displays the dialog.
 */
package com.synelio.yysmy.ui.widget.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.yysmy.R;
import com.synelio.yysmy.utils.StringUtils2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PopWindowDialog {

	private Context context;
	private Dialog dialog;
	private ImageView img_close_pop;
    private LinearLayout ll_showpop;
	private Window dialogWindow;

	private ImageView img_showpop;
	private ImageView img_showpop2;
	private TextView tv_showbutton;
	private TextView tv_showpopTitle;
    private TextView tv_showpopContent;

	/**
	 * Default display of the window service, read once in builder() to size the panel.
	 */
	private final Display display;

	/**
	 * Created by builder() with memory and disk caching on, and passed to every picture load in
	 * setImgShowPopResource.
	 */
	protected DisplayImageOptions options;// 显示图像选项

	public PopWindowDialog(Context mcontext) {
		this.context = mcontext;
		WindowManager windowManager = (WindowManager) mcontext
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		// The style resource sets the window look; the Window taken from this dialog is kept for
		// later gravity changes.
		dialog = new Dialog(mcontext, R.style.Custom_Dialog_Style);
		dialog.setCanceledOnTouchOutside(false);
		dialogWindow = dialog.getWindow();
	}

	public PopWindowDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_notification, null, false);

		img_close_pop = (ImageView) view.findViewById(R.id.img_close_pop);
		img_showpop = (ImageView) view.findViewById(R.id.img_showpop);
		img_showpop2 = (ImageView) view.findViewById(R.id.img_showpop2);
		ll_showpop = (LinearLayout) view.findViewById(R.id.ll_showpop);
		tv_showpopTitle = (TextView) view.findViewById(R.id.tv_showpopTitle);
		tv_showpopContent = (TextView) view.findViewById(R.id.tv_showpopContent);
		tv_showbutton = (TextView) view.findViewById(R.id.tv_showbutton);

		dialog.setContentView(view);
		dialogWindow.setGravity(Gravity.CENTER);

		// The panel width is 80% of the display width, truncated to int, so a 1080-pixel display
		// gives 864 pixels; the height wraps the content.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (display.getWidth() * 0.8),LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_showpop.setLayoutParams(params);
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true) //加载一次后将图片缓存到内存中，使图片在一个页面中重复使用时不必每次都去本地磁盘中重新读取
				.cacheOnDisk(true) //加载一次后将图片缓存到磁盘中，使页面在不同次重启时不必每次都去服务器上重新下载同一个图片
				.build();
		
		//关闭弹窗
		img_close_pop.setOnClickListener(new View.OnClickListener() {
			// Until setCloseButton replaces this listener, tapping the close image only dismisses
			// the dialog.
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		return this;


	}

	/**
	 *
	 * 功能：设置对话框显示位置(靠上、中间、靠下)
	 *
	 * @param Gravity
	 *
	 * @return
	 */
	public  PopWindowDialog setGravity(int Gravity){
		// builder() sets CENTER, so this must be called after builder() for the new gravity to
		// stay.
		dialogWindow.setGravity(Gravity);
		return this;
	}

	/**
	 * 功能：设置图片
	 * @param PicUrl
	 * @return
	 */
	public PopWindowDialog setImgShowPopResource(String PicUrl){
		// When StringUtils2.isNull reports the URL as empty, the image views keep whatever they
		// showed before. Type C shows the picture in the second image view.
		if (!StringUtils2.isNull(PicUrl)) {
			// The same URL is loaded into both image views; setType decides which of them stays
			// visible.
			ImageLoader.getInstance().displayImage(PicUrl, img_showpop, options);
			ImageLoader.getInstance().displayImage(PicUrl, img_showpop2, options);
		}
		return this;
	}
	/**
	 *
	 * 功能：设置标题
	 *
	 * @param title
	 *
	 * @return
	 */
	public PopWindowDialog setTitle(String title) {

		tv_showpopTitle.setText(title);

		return this;
	}
	/**
	 *
	 * 功能：设置内容
	 *
	 * @param mContent
	 *
	 * @return
	 */
	public PopWindowDialog setContent(String mContent) {

		tv_showpopContent.setText(mContent);
		return this;
	}
	/**
	 * 功能：设置知道了按钮监听
	 *
	 * @param listener
	 *
	 * @return
	 */
	public PopWindowDialog setShowButton(final View.OnClickListener listener) {
		// Each call replaces the button's listener. The dialog is dismissed before the caller's
		// listener runs, and the listener must be non-null because it is called without a check.
		tv_showbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener.onClick(v);
			}
		});
		return this;
	}
	/**
	 * 功能：设置X按钮监听
	 *
	 * @param listener
	 *
	 * @return
	 */
	public PopWindowDialog setCloseButton(final View.OnClickListener listener) {
		// Replaces the dismiss-only listener from builder(), so the dialog stays open unless the
		// given listener closes it, for example by calling dismiss().
		img_close_pop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
			}
		});
		return this;
	}

	/**
	 * 功能：设置图片监听（仅C型）
	 *
	 * @param listener
	 *
	 * @return
	 */
	public PopWindowDialog setShowImg(String tyleType,final View.OnClickListener listener) {
	
		// For any other type this method attaches nothing. Type C hides the first picture, so only
		// the second picture is made clickable.
		if ("C".equals(tyleType)) {
			img_showpop2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					listener.onClick(v);
				}
			});
		}
		return this;
	}


	/**
	 *
	 * 功能：设置类型
	 * @param buttontitle 按钮文字
	 * @param tyleType
	 *
	 * A: 隐藏标题和第二张图片
	 * B: 隐藏标题、按钮和第二张图片
	 * C: 隐藏标题、内容、按钮和第一张图片
	 * D: 隐藏两张图片
	 * 其他: 隐藏两张图片和X按钮
	 * @return
	 */
	public PopWindowDialog setType(String buttontitle,String tyleType ) {

		// Every view is reset to visible first, so a later call with another type does not keep
		// views that an earlier call hid.
		img_showpop.setVisibility(View.VISIBLE);
		img_showpop2.setVisibility(View.VISIBLE);
		tv_showbutton.setVisibility(View.VISIBLE);
		tv_showpopTitle.setVisibility(View.VISIBLE);
		tv_showpopContent.setVisibility(View.VISIBLE);
		img_close_pop.setVisibility(View.VISIBLE);
		tv_showbutton.setText(buttontitle);

		if ("A".equals(tyleType)) {
			tv_showpopTitle.setVisibility(View.GONE);
			img_showpop2.setVisibility(View.GONE);
		} else if ("B".equals(tyleType)) {
			tv_showpopTitle.setVisibility(View.GONE);
			tv_showbutton.setVisibility(View.GONE);
			img_showpop2.setVisibility(View.GONE);
		} else if ("C".equals(tyleType)) {
			tv_showpopTitle.setVisibility(View.GONE);
			tv_showpopContent.setVisibility(View.GONE);
			tv_showbutton.setVisibility(View.GONE);
			img_showpop.setVisibility(View.GONE);
		} else if ("D".equals(tyleType)) {
			img_showpop.setVisibility(View.GONE);
			img_showpop2.setVisibility(View.GONE);
		} else {
			// A null or unknown type, such as "E", lands here and hides both pictures and the
			// close image, leaving the title, content and button visible.
			img_showpop.setVisibility(View.GONE);
			img_showpop2.setVisibility(View.GONE);
			img_close_pop.setVisibility(View.GONE);
		}
		return this;
	}

	public PopWindowDialog dismiss() {
		dialog.dismiss();
		return this;
	}

	public void show() {
		dialog.show();
	}
}
