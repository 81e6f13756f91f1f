// Stand-in for the PAX NeptuneLite device SDK, which no registry serves: only the members that the
// project's Java peers implement.
package com.pax.dal;

public interface IWifiProbe {
	interface ProbeListener {
		void onProbeItem(String first, String second);

		void onFinish();

		void onFailure(int code);
	}
}
