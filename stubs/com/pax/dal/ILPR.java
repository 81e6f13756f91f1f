// Stand-in for the PAX NeptuneLite device SDK, which no registry serves: only the members that the
// project's Java peers implement.
package com.pax.dal;

public interface ILPR {
	interface ILPRListener {
		void onSuccess(com.pax.dal.entity.LPRResult result);

		void onError(int code);
	}
}
