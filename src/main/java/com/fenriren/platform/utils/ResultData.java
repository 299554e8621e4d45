/*
 * Immutable outcome code for a business call; SUCCESS is a shared instance with state 1.
 */
package com.fenriren.platform.utils;

/**
 * 业务操作结果，state 为 1 表示成功
 */
public class ResultData {

	public static final ResultData SUCCESS = new ResultData(1);

	private final int state;

	public ResultData(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}
}
