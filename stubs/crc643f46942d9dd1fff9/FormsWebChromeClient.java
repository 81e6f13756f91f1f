// Stand-in for the managed app's FormsWebChromeClient peer base class (Xamarin.Forms), which the
// project's Java peers extend. The managed app is not part of this build.
package crc643f46942d9dd1fff9;

public class FormsWebChromeClient extends android.webkit.WebChromeClient {
}
