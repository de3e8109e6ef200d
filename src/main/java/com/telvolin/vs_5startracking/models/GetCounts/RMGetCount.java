/*
 * Wraps a whole counts response: Gson fills msg, code and status directly and builds an Akeys from
 * a_keys and an MGetCount from data. Absent int keys stay 0, so a code or status of 0 cannot be
 * told apart from a missing one.
 */
package com.telvolin.vs_5startracking.models.GetCounts;

import com.google.gson.annotations.SerializedName;

public class RMGetCount{

	@SerializedName("a_keys")
	private Akeys akeys;

	@SerializedName("msg")
	private String msg;

	@SerializedName("code")
	private int code;

	@SerializedName("data")
	private MGetCount mGetCount;

	@SerializedName("status")
	private int status;

	public Akeys getAkeys() {
		return akeys;
	}

	public void setAkeys(Akeys akeys) {
		this.akeys = akeys;
	}

	public void setMsg(String msg){
		this.msg = msg;
	}

	public String getMsg(){
		return msg;
	}

	public void setCode(int code){
		this.code = code;
	}

	public int getCode(){
		return code;
	}

	public void setMGetCount(MGetCount mGetCount){
		this.mGetCount = mGetCount;
	}

	public MGetCount getMGetCount(){
		return mGetCount;
	}

	public void setStatus(int status){
		this.status = status;
	}

	public int getStatus(){
		return status;
	}
}
