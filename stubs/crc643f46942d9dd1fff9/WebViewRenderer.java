// Stand-in for the managed app's WebViewRenderer peer base class (Xamarin.Forms), which the project's Java
// peers extend. The managed app is not part of this build: this is a plain view.
package crc643f46942d9dd1fff9;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WebViewRenderer extends FrameLayout {
	public WebViewRenderer(Context context) {
		super(context);
	}

	public WebViewRenderer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WebViewRenderer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
