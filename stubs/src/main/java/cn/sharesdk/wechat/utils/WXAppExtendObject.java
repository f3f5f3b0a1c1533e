// Stand-in for WeChat's WXAppExtendObject: an app's own message, carrying its extInfo text.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {

	public String extInfo;
}
