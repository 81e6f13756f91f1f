// Stand-in for the PAX NeptuneLite device SDK, which no registry serves: only the members that the
// project's Java peers implement.
package com.pax.dal;

public interface IScanner {
	interface IScanListener {
		void onRead(com.pax.dal.entity.ScanResult result);

		void onFinish();

		void onCancel();
	}
}
