// Stand-in for the iMin printer SDK, which no registry serves: only the member that the project's
// Java peers implement.
package com.imin.image;

public class ThreadUtils {
	public static class Task {
		public interface OnTimeoutListener {
			void onTimeout();
		}
	}
}
