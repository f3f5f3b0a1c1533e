/*
 * Carries six independent boolean flags, each with a setter and an is-getter, plus a toString that
 * lists all six for logging. It extends BaseBean, every flag defaults to false until set, and
 * nothing ties one flag to another.
 */
package com.m1905.dd.mobile.model;

public class ActRelation extends BaseBean {

	private boolean like;
	private boolean set;
	private boolean prize;
	private boolean attend;
	private boolean sign;
	private boolean recomment;

	public void setLike(boolean like) {
		this.like = like;
	}

	public boolean isLike() {
		return like;
	}

	public void setSet(boolean set) {
		this.set = set;
	}

	public boolean isSet() {
		return set;
	}

	public void setPrize(boolean prize) {
		this.prize = prize;
	}

	public boolean isPrize() {
		return prize;
	}

	public void setAttend(boolean attend) {
		this.attend = attend;
	}

	public boolean isAttend() {
		return attend;
	}

	public void setSign(boolean sign) {
		this.sign = sign;
	}

	public boolean isSign() {
		return sign;
	}

	public void setRecomment(boolean recomment) {
		this.recomment = recomment;
	}

	public boolean isRecomment() {
		return recomment;
	}

	/**
	 * Prints the flags in declaration order.
	 */
	@Override
	public String toString() {
		return "ActRelation [isLike()=" + isLike() + ", isSet()=" + isSet()
				+ ", isPrize()=" + isPrize() + ", isAttend()=" + isAttend()
				+ ", isSign()=" + isSign() + ", isRecomment()="
				+ isRecomment() + "]";
	}
}
