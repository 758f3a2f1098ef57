/*
 * One-call hook; CustomProgressDialogTest checks that clicking the restart view calls doRes once.
 */
package com.gm.xmj.vivo;

/**
 * Called by CustomProgressDialog's restart word.
 */
public interface DoRestart {
	void doRes();
}
