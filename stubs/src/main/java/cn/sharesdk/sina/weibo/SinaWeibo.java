// Stand-in for ShareSDK's Sina Weibo platform: only its name is used, to pick out that platform.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

	public static final String NAME = "SinaWeibo";
}
