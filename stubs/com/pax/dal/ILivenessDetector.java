// Stand-in for the PAX NeptuneLite device SDK, which no registry serves: only the members that the
// project's Java peers implement.
package com.pax.dal;

public interface ILivenessDetector {
	interface LivenessDetectListener {
		void onInitTime(long time);

		void onDetectTime(long time);

		void onSuccess(java.util.List results);

		void onError(int code, String message);
	}
}
