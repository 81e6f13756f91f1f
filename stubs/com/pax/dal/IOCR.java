// Stand-in for the PAX NeptuneLite device SDK, which no registry serves: only the members that the
// project's Java peers implement.
package com.pax.dal;

public interface IOCR {
	interface IOCRListener {
		void onSucess(com.pax.dal.entity.OCRResult result);

		void onError(int code);
	}
}
