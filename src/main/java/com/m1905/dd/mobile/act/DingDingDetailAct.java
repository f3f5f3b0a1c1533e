/*
 * Shows one post (a BaseWeibo passed in the launching intent) with its author header, text, any
 * related film, actor or bill card, an image and video strip, and three tabs that switch between
 * the comment, forward and praise list fragments. onCreate registers a receiver and then runs
 * initViews, initData, initHeader, initBottomButtons and initBottomBar in that order. initData
 * must come before the later steps because they all read the weibo field it fills. Post text goes
 * through HtmlEmojiFormatter and then linkify, which adds clickable spans. Results from the
 * comment and forward screens come back through onActivityResult, which re-fetches the counts and
 * broadcasts a refresh.
 */
package com.m1905.dd.mobile.act;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.m1905.net.HttpClient;
import com.m1905.net.bitmap.DisplayOptions;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.adapter.VideoAdapter;
import com.m1905.dd.mobile.model.BaseWeibo;
import com.m1905.dd.mobile.model.ListContainer;
import com.m1905.dd.mobile.model.RelationActor;
import com.m1905.dd.mobile.model.RelationBill;
import com.m1905.dd.mobile.model.RelationFilm;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.share.ShareContent;
import com.m1905.dd.mobile.ui.BHorizontalScrollView;
import com.m1905.dd.mobile.ui.CircleImageView;
import com.m1905.dd.mobile.ui.DingDingDetailFragment;
import com.m1905.dd.mobile.ui.ForwardListFragment;
import com.m1905.dd.mobile.ui.HtmlEmojiFormatter;
import com.m1905.dd.mobile.ui.WeiboListFragment;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DingDingDetailAct extends FragmentActivity implements View.OnClickListener {
    
    private static final Pattern urlPattern = Pattern.compile("http://[\\u4e00-\\u9fa5\\w\\-\\./]+");
    private static final Pattern mentionPattern = Pattern.compile("@[\\u4e00-\\u9fa5\\w\\-]+");
    /**
     * Inside the class, '|' and '.' are literal, so the text between the '#' marks may not contain
     * '#', '|', '.' or whitespace; "#电影#" matches, but "#新 片#" does not.
     */
    private static final Pattern topicPattern = Pattern.compile("#([^\\#|.|\\s]+)#");
    /**
     * Same rule as the topic pattern but delimited by '*', so "*好看*" matches while "*a b*" does
     * not because of the space.
     */
    private static final Pattern boldPattern = Pattern.compile("\\*([^\\*|.|\\s]+)\\*");
    
    private CircleImageView avatarView;
    private TextView contentView;
    private TextView timeView;
    private LinearLayout contentContainer;
    
    private LinearLayout commentLayout;
    private LinearLayout forwardLayout;
    private LinearLayout praiseLayout;
    Button commentButton;
    Button forwardButton;
    Button praiseButton;
    ImageView likeIcon;
    RelativeLayout swipeLayout;
    ProgressBar progressBar;
    
    DisplayOptions avatarOptions;
    DisplayOptions imageOptions;
    private DingDingDetailFragment commentFragment;
    private ForwardListFragment forwardFragment;
    private WeiboListFragment praiseFragment;
    BaseWeibo weibo;
    private int initialTab; // 起始显示的tab
    private User currentUser;
    /**
     * Registered in onCreate for the "com.delComment" action and unregistered in onDestroy; the
     * two calls must stay paired.
     */
    private DingDingBroadcastReceiver delCommentReceiver;
    
    /**
     * Receives this activity; the class itself posts what 6 after a forward and what 7 after an
     * upward swipe, and each tab fragment is given this handler.
     */
    Handler handler = new DingDingDetailHandler(this);
    
    /**
     * Wires the title bar's back and share buttons to onClick; ShareSDK.initSDK runs here, before
     * the share button can open showShareDialog.
     */
    private void initViews() {
        findViewById(R.id.title_bar);
        TextView title = (TextView) findViewById(R.id.text_title);
        title.setText("叮叮详情");
        Button back = (Button) findViewById(R.id.btn_back);
        back.setOnClickListener(this);
        Button share = (Button) findViewById(R.id.right_btn);
        share.setBackgroundResource(R.drawable.btn_share_selector);
        share.setOnClickListener(this);
        ShareSDK.initSDK(this);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    }
    
    /**
     * 打开多图播放器
     * 
     * @param items
     * @param position
     */
    final void openPhotoViewer(List items, int position) {
        // The viewer gets the start index under "key_index" and the whole list, wrapped in a
        // ListContainer, under "key_value".
        Intent intent = new Intent(this, DisplayPhotoAct.class);
        intent.putExtra("key_index", position);
        intent.putExtra("key_value", new ListContainer(items));
        startActivity(intent);
    }
    
    /**
     * The same share link is used as the text suffix, the url, the title url and the site url; the
     * image url is set only when imgUrl is non-null, while the local image path is always set.
     */
    private void showShareDialog(boolean silent, String imgUrl, String title, String content,
                                 String imgPath) {
        ShareContent shareContent = new ShareContent();
        String url = "http://share.example/App/showappList/id/3";
        shareContent.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
        shareContent.setTitle(title);
        shareContent.setText(content + url);
        shareContent.setUrl(url);
        shareContent.disableSSOWhenAuthorize();
        shareContent.setImagePath(imgPath);
        shareContent.setTitleUrl(url);
        shareContent.setSiteUrl(url);
        shareContent.setSite(getString(R.string.app_name));
        shareContent.setSilent(silent);
        if (imgUrl != null) shareContent.setImageUrl(imgUrl);
        shareContent.show(this);
    }
    
    /**
     * Returns null when there is neither a card nor an image grid, so buildWeiboView can leave the
     * row out; otherwise the card comes first, then the grid, each with a left margin of
     * layout_padding, inside a horizontally scrolling container.
     */
    private View buildAttachmentRow(BaseWeibo weibo) {
        View cardView = this.buildCardView(weibo);
        View imageGrid = this.buildImageGrid(weibo);
        View attachmentRow = null;
        if (cardView != null || imageGrid != null) {
            BHorizontalScrollView sv = (BHorizontalScrollView) LayoutInflater.from(this)
                                                                             .inflate(R.layout.container_horizontal,
                                                                                      null);
            sv.fling(0);
            attachmentRow = sv;
            LinearLayout container = (LinearLayout) attachmentRow.findViewById(R.id.scroll_container);
            if (cardView != null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(Math.round(getResources().getDimension(R.dimen.layout_padding)), 0, 0, 0);
                cardView.setLayoutParams(params);
                container.addView(cardView);
            }
            if (imageGrid != null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(Math.round(getResources().getDimension(R.dimen.layout_padding)), 0, 0, 0);
                imageGrid.setLayoutParams(params);
                container.addView(imageGrid);
            }
        }
        return attachmentRow;
    }
    
    /**
     * Puts videos first and then pictures into one list; both getters must return non-null lists,
     * since addAll throws on null. Returns null when weibo is null or both lists are empty.
     */
    private View buildImageGrid(BaseWeibo weibo) {
        View view = null;
        if (weibo != null) {
            List items = new ArrayList();
            items.addAll(weibo.getVideos());
            items.addAll(weibo.getPics());
            if (items.size() != 0) {
                view = LayoutInflater.from(this).inflate(R.layout.container_grid, null);
                GridView gridView = (GridView) view.findViewById(R.id.grid_view);
                // The width fits exactly n cells plus n-1 gaps: with three items, a cell width of
                // 80px and padding of 5px, this gives 3*80 + 2*5 = 250px.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Math.round(items.size()
                        * getResources().getDimension(R.dimen.img_width_small)
                        + (items.size() - 1)
                        * getResources().getDimension(R.dimen.img_padding)),
                        Math.round(getResources().getDimension(R.dimen.img_height_small)));
                gridView.setLayoutParams(params);
                gridView.setColumnWidth(Math.round(getResources().getDimension(R.dimen.img_width_small)));
                
                gridView.setHorizontalSpacing(Math.round(getResources().getDimension(R.dimen.img_padding)));
                gridView.setStretchMode(GridView.NO_STRETCH);
                // One column per item keeps every thumbnail on a single row; with the fixed width
                // above and NO_STRETCH, the columns do not widen.
                gridView.setNumColumns(items.size());
                VideoAdapter adapter = new VideoAdapter(this, items);
                gridView.setAdapter(adapter);
                // The click listener can read the post back from this tag when a thumbnail is
                // tapped.
                gridView.setTag(weibo);
                gridView.setOnItemClickListener(new DingDingGridItemClickListener(this, gridView));
            }
        }
        return view;
    }
    
    /**
     * 打开个人主页
     * 
     * @param user
     */
    void openHomePage(User user) {
        // A null user is ignored, so no profile screen opens.
        if (user != null) {
            Intent intent = new Intent(this, HomePageAct.class);
            intent.putExtra("key_user", user);
            startActivity(intent);
        }
    }
    
    /**
     * 打开网页链接
     * 
     * @param url
     */
    void openUrl(String url) {
        // Null or empty URLs are ignored; any other string is handed to whatever app handles
        // ACTION_VIEW.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }
    }
    
    /**
     * The display name is the post's extra value when non-empty, otherwise its uname; null weibo
     * gives an empty string. The whole name becomes one clickable span built from a User holding
     * only the uname and user id.
     */
    private final SpannableString buildTitle(BaseWeibo weibo) {
        SpannableString title;
        if (weibo == null) {
            title = new SpannableString("");
        } else {
            String name;
            if (!TextUtils.isEmpty(weibo.getExtra())) {
                name = weibo.getExtra();
            } else {
                name = weibo.getUname();
            }
            title = new SpannableString(name);
            User user = new User();
            user.setUname(weibo.getUname());
            user.setUserId(weibo.getUserid());
            title.setSpan(new DingDingTopicSpan(this, user, -1), 0, name
                    .toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return title;
    }
    
    /**
     * Stacks the text view above the attachment row; returns null when weibo is null or neither
     * part exists.
     */
    private View buildWeiboView(BaseWeibo weibo) {
        View view = null;
        if (weibo != null) {
            View textView = this.buildTextView(weibo);
            View attachmentRow = this.buildAttachmentRow(weibo);
            if (textView != null || attachmentRow != null) {
                view = LayoutInflater.from(this).inflate(R.layout.layout_weibo_item_container, null);
                // Resource id 0 removes the background that the inflated container layout brings.
                view.setBackgroundResource(0);
                LinearLayout container = (LinearLayout) view.findViewById(R.id.container);
                if (textView != null && attachmentRow != null) {
                    // A bottom gap of layout_padding is added only when both parts are present, so
                    // the text does not touch the attachment row.
                    textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(),
                                        textView.getPaddingRight(),
                                        getResources().getDimensionPixelSize(R.dimen.layout_padding));
                }
                if (textView != null) {
                    container.addView(textView);
                }
                if (attachmentRow != null) {
                    container.addView(attachmentRow);
                }
            }
        }
        return view;
    }
    
    /**
     * Reads weibo without a null check, so initData must already have set it.
     */
    private void initHeader() {
        swipeLayout = (RelativeLayout) findViewById(R.id.header_layout);
        // 头像
        avatarView = (CircleImageView) findViewById(R.id.avator);
        avatarView.setBorderColor(getResources().getColor(R.color.orange_ffb832));
        avatarView.setBorderWidth(getResources().getDimensionPixelSize(R.dimen.avatar_border_width));
        AppUtils.getCacheManager(this).display(avatarView, weibo.getAvatar(), avatarOptions);
        
        // 标题
        contentView = (TextView) findViewById(R.id.content);
        contentView.setText("");
        contentView.append(buildTitle(weibo));
        
        // 发叮时间
        timeView = (TextView) findViewById(R.id.time);
        timeView.setText(StringUtils.formatTime(weibo.getCtime()));
        
        // 内容区域
        contentContainer = (LinearLayout) findViewById(R.id.content_container);
        // Clearing first means a repeated call does not stack a second copy of the content.
        contentContainer.removeAllViews();
        // For a forward, the forwarder's own text is shown first with padding above and below,
        // then the embedded original as a full post view; otherwise the post's own view is shown
        // alone.
        View subWeiboView = buildWeiboView(weibo.getSubWeibo());
        View weiboView;
        if (subWeiboView != null) {
            weiboView = subWeiboView;
            View textView = buildTextView(weibo);
            if (textView != null) {
                textView.setPadding(textView.getPaddingLeft(),
                                    getResources().getDimensionPixelSize(R.dimen.layout_padding),
                                    textView.getPaddingRight(), getResources()
                                                                        .getDimensionPixelSize(R.dimen.layout_padding));
                contentContainer.addView(textView);
            }
        } else {
            weiboView = buildWeiboView(weibo);
        }
        if (weiboView != null) {
            contentContainer.addView(weiboView);
        }
    }
    
    /**
     * Only relate type 3 with a non-null bill produces a view; its three thumbnails go left,
     * right-top and right-bottom. Any other case returns null even though a layout was inflated.
     */
    private View buildThreeImagesView(BaseWeibo item) {
        View view = null;
        if (item != null) {
            view = LayoutInflater.from(this).inflate(R.layout.layout_three_images, null);
            ImageView leftImage = (ImageView) view.findViewById(R.id.left_image);
            ImageView centerImage = (ImageView) view.findViewById(R.id.center_image);
            ImageView rightImage = (ImageView) view.findViewById(R.id.right_image);
            int relateType = item.getRelateType();
            if (relateType == 3) {
                RelationBill bill = item.getRelateBill();
                if (bill != null) {
                    AppUtils.getCacheManager(this).display(leftImage, bill.getBillThumbLeft2());
                    AppUtils.getCacheManager(this).display(centerImage, bill.getBillThumbRTop2());
                    AppUtils.getCacheManager(this).display(rightImage, bill.getBillThumbRBottom2());
                } else {
                    view = null;
                }
            } else {
                view = null;
            }
        }
        return view;
    }
    
    /**
     * Chooses the card by relate type: 2 is an actor card without a score, 1 is a film card with a
     * score, 3 delegates to buildThreeImagesView, and anything else gives null. A missing related
     * object also gives null.
     */
    private View buildCardView(BaseWeibo weibo) {
        View view = null;
        if (weibo != null) {
            view = LayoutInflater.from(this).inflate(R.layout.card_view, null);
            // 191 out of 255 leaves the card background about 75% opaque.
            view.getBackground().setAlpha(191);
            ImageView image = (ImageView) view.findViewById(R.id.image);
            TextView title = (TextView) view.findViewById(R.id.title);
            TextView score = (TextView) view.findViewById(R.id.score);
            TextView description = (TextView) view.findViewById(R.id.description);
            TextView praise = (TextView) view.findViewById(R.id.praise);
            TextView count = (TextView) view.findViewById(R.id.count);
            int relateType = weibo.getRelateType();
            switch (relateType) {
                case 2:
                    RelationActor actor = weibo.getRelateActor();
                    if (actor != null) {
                        AppUtils.getCacheManager(this).display(image, actor.getRelateThumb(), imageOptions);
                        title.setText(actor.getRelateName());
                        description.setText(actor.getVocation());
                        // Appending "" turns the int into a String; setText(int) would treat the
                        // number as a string resource id.
                        praise.setText(actor.getLoveCount() + "");
                        count.setText(actor.getWeiboCount() + "");
                        score.setVisibility(View.GONE);
                    } else {
                        view = null;
                    }
                    break;
                case 1:
                    RelationFilm film = weibo.getRelateFilm();
                    if (film != null) {
                        AppUtils.getCacheManager(this).display(image, film.getRelateThumb(), imageOptions);
                        title.setText(film.getRelateName());
                        description.setText(film.getMovieType());
                        praise.setText(film.getLoveCount() + "");
                        count.setText(film.getWeiboCount() + "");
                        score.setText(film.getMovieScore() + "");
                        score.setVisibility(View.VISIBLE);
                    } else {
                        view = null;
                    }
                    break;
                case 3:
                    view = buildThreeImagesView(weibo);
                    break;
                default:
                    view = null;
                    break;
            }
        }
        return view;
    }
    
    /**
     * Returns null for a null item or empty content. For type 3 with a bill, the bill's content2
     * is shown instead of the post content, and an empty content2 also gives null.
     */
    private View buildTextView(BaseWeibo item) {
        View view = null;
        if (item != null && !TextUtils.isEmpty(item.getContent())) {
            view = LayoutInflater.from(this).inflate(R.layout.layout_weibo_text, null);
            TextView textView = (TextView) view.findViewById(R.id.text);
            // Without LinkMovementMethod, the clickable spans that linkify adds would not react to
            // taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            HtmlEmojiFormatter formatter = new HtmlEmojiFormatter(this);
            if (item.getRelateType() == 3 && item.getRelateBill() != null) {
                if (!TextUtils.isEmpty(item.getRelateBill().getContent2())) {
                    
                    textView.setText(linkify(formatter.formatText(item.getRelateBill().getContent2())));
                } else {
                    view = null;
                }
            } else {
                
                if (!TextUtils.isEmpty(item.getContent())) {
                    textView.setText(linkify(formatter.formatText(item.getContent())));
                } else {
                    view = null;
                }
            }
        }
        return view;
    }
    
    private void initBottomButtons() {
        // The comment fragment gets the handler in its constructor; the others get it through
        // setHandler when their tab is chosen in onClick.
        commentFragment = new DingDingDetailFragment(handler);
        forwardFragment = new ForwardListFragment();
        praiseFragment = new WeiboListFragment();
        commentFragment.setWeibo(weibo);
        forwardFragment.setWeibo(weibo);
        praiseFragment.setUser(weibo);
        forwardButton = (Button) findViewById(R.id.tab_forward);
        // Each tab label is a format string filled with the matching count from the post:
        // forwards, comments, favorites.
        forwardButton.setText(String.format(getString(R.string.forward_count), weibo.getForward()));
        forwardButton.setOnClickListener(this);
        commentButton = (Button) findViewById(R.id.tab_comment);
        commentButton.setText(String.format(getString(R.string.comment_count), weibo.getComment()));
        commentButton.setOnClickListener(this);
        praiseButton = (Button) findViewById(R.id.tab_praise);
        praiseButton.setText(String.format(getString(R.string.praise_count), weibo.getFavorite()));
        praiseButton.setOnClickListener(this);
        // performClick runs the same onClick branch as a tap, so the styling and the fragment swap
        // match. initialTab 1 opens forwards and 2 opens comments; any other value selects no tab
        // and leaves the fragment area empty until one is tapped.
        if (initialTab == 1) {
            forwardButton.performClick();
        } else if (initialTab == 2) {
            commentButton.performClick();
        }
    }
    
    /**
     * The like icon uses one selector when getLikeCount() is exactly 1 and the other selector for
     * any other value.
     */
    private void initBottomBar() {
        forwardLayout = (LinearLayout) findViewById(R.id.forward_linearlayout);
        forwardLayout.setOnClickListener(this);
        commentLayout = (LinearLayout) findViewById(R.id.comment_linearlayout);
        commentLayout.setOnClickListener(this);
        praiseLayout = (LinearLayout) findViewById(R.id.praise_linearlayout);
        likeIcon = (ImageView) findViewById(R.id.btn_like);
        if (weibo.getLikeCount() == 1) {
            likeIcon.setBackgroundResource(R.drawable.btn_thinked_like_selector);
        } else {
            likeIcon.setBackgroundResource(R.drawable.btn_bottom_like_selector);
        }
        praiseLayout.setOnClickListener(this);
    }
    
    /**
     * Loading and failure use the same placeholder in each option set. Without "key_num",
     * initialTab defaults to 2, the comment tab. Without "key_value", weibo stays null, and
     * initHeader and the other init steps will then dereference null.
     */
    private void initData() {
        avatarOptions = new DisplayOptions();
        avatarOptions.setLoadingDrawable(getResources().getDrawable(R.drawable.amigo_default_profile_pic_round));
        avatarOptions.setLoadFailedDrawable(getResources().getDrawable(R.drawable.amigo_default_profile_pic_round));
        imageOptions = new DisplayOptions();
        imageOptions.setLoadingDrawable(getResources().getDrawable(R.drawable.default_info_fim));
        imageOptions.setLoadFailedDrawable(getResources().getDrawable(R.drawable.default_info_fim));
        initialTab = getIntent().getIntExtra("key_num", 2);
        Bundle extra = getIntent().getExtras();
        if (extra != null && extra.containsKey("key_value")) {
            weibo = (BaseWeibo) extra.getSerializable("key_value");
            System.out.println(weibo.getWeiboId() + "---------------------");
        }
        // toggleLike reads currentUser for the userid parameter, so it must be non-null by the
        // time the like bar is tapped.
        currentUser = ((AppContext) getApplicationContext()).getUser();
    }
    
    /**
     * POSTs weibo_id with the app's request headers to the server's weibo info path;
     * DingDingInfoCallback holds this activity and handles the response.
     */
    final void updateWeiboCount() {
        HttpClient client = new HttpClient();
        DingDingInfoCallback callback = new DingDingInfoCallback(this);
        RequestParams params = new RequestParams();
        params.addParameter("weibo_id", weibo.getWeiboId());
        params.addHeaders(((AppContext) getApplicationContext()).getHeaders(this));
        client.send(HttpMethod.POST, getString(R.string.url_server)
                + getString(R.string.url_weibo_info), params, callback);
    }
    
    /**
     * Writes a fixed drawable as PNG to test.png at the root of external storage, replacing any
     * earlier copy; the share branch in onClick passes this path as the share image. An
     * IOException is printed and swallowed, so sharing still proceeds without the file.
     */
    private void saveTestImage() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bgg);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        
        try {
            FileOutputStream fos = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "test.png"));
            try {
                fos.write(baos.toByteArray());
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            
            e.printStackTrace();
        }
        
    }
    
    /**
     * The opt parameter is the item's current like count as a string, and DingDingLikeCallback
     * receives the same item. weibo_id comes from the field weibo, which is also what the only
     * call in onClick passes.
     */
    private void toggleLike(final BaseWeibo item) {
        ((AppContext) getApplicationContext()).getUser();
        HttpClient client = new HttpClient();
        DingDingLikeCallback callback = new DingDingLikeCallback(this, item);
        RequestParams params = new RequestParams();
        params.addParameter("weibo_id", weibo.getWeiboId());
        params.addParameter("userid", currentUser.getUserId());
        params.addParameter("opt", item.getLikeCount() + "");
        client.send(HttpMethod.POST, getString(R.string.url_server)
                + getString(R.string.url_weibo_like), params, callback);
    }
    
    // 微博内容格式化
    public SpannableString linkify(CharSequence text) {
        SpannableString spannable = new SpannableString(text);
        // URL
        Matcher m = urlPattern.matcher(text);
        while (m.find()) {
            String url = m.group();
            spannable.setSpan(new DingDingUserSpan(this, url), m.start(), m.end(),
                              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        
        m = boldPattern.matcher(text);
        while (m.find()) {
            String s = m.group();
            // 去掉'*'
            s = s.substring(1, s.length() - 1);
            spannable.setSpan(new DingDingLinkSpan(this, s), m.start(), m.end(),
                              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // # 话题
        m = topicPattern.matcher(text);
        while (m.find()) {
            String s = m.group();
            // 去掉'#'
            s = s.substring(1, s.length() - 1);
            spannable.setSpan(new DingDingLinkSpan(this, s), m.start(), m.end(),
                              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // @成员
        m = mentionPattern.matcher(text);
        while (m.find()) {
            String s = m.group();
            // 去掉'@'
            s = s.substring(1, s.length());
            spannable.setSpan(new DingDingTopicSpan(this, s, R.color.mention_color), m.start(), m.end(),
                              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
    
    /**
     * Start point of the current gesture, recorded on ACTION_DOWN and compared on each
     * ACTION_MOVE.
     */
    private float downX = 0f;
    private float downY = 0f;
    /**
     * Cleared on every ACTION_DOWN; once set, it stays set until ACTION_UP even if the finger
     * moves back.
     */
    private boolean swipeTriggered = false;
    
    /**
     * Watches touches without consuming them; every event still goes to super, so child views
     * behave normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                swipeTriggered = false;
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive deltaY means the finger moved up from where it went down.
                float deltaX = downX - ev.getX();
                float deltaY = downY - ev.getY();
                // 头部可见时，明显向上滑动则标记为手势
                if (swipeLayout.getVisibility() == View.VISIBLE) {
                    // A swipe needs the header visible, more than 80px of upward travel, and a
                    // steeper-than-45-degree path. Example: down at (100,500) and move to
                    // (130,400) gives deltaY 100 and a ratio of 100/30 ≈ 3.3, so it counts. A
                    // purely vertical move divides by zero and gives Infinity, which still passes.
                    if (deltaY > 80f) {
                        double tangent = Math.abs(deltaY) / Math.abs(deltaX);
                        if (tangent > 1.0) {
                            swipeTriggered = true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (swipeTriggered) {
                    // Message 7 is sent only on release, so one swipe posts it at most once.
                    handler.sendEmptyMessage(7);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
    
    /**
     * 107 and 108 are the request codes onClick uses for the comment and forward screens. On
     * RESULT_OK, they switch to the matching tab, re-fetch the counts and broadcast a refresh
     * action. 109 is checked for result code 1, not RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 107:
                if (resultCode == RESULT_OK) {
                    commentButton.performClick();
                    updateWeiboCount();
                    Intent intent = new Intent();
                    intent.setAction("com.commentFragment");
                    DingDingDetailAct.this.sendBroadcast(intent);
                }
                break;
            case 108:
                if (resultCode == RESULT_OK) {
                    forwardButton.performClick();
                    updateWeiboCount();
                    // Message 6 is sent only after a successful forward.
                    handler.sendEmptyMessage(6);
                    Intent intent = new Intent();
                    intent.setAction("com.forwardFragment");
                    DingDingDetailAct.this.sendBroadcast(intent);
                }
                break;
            case 109:
                if (resultCode == 1) {
                    updateWeiboCount();
                    Intent intent = new Intent();
                    intent.setAction("com.commentFragment");
                    DingDingDetailAct.this.sendBroadcast(intent);
                }
            default:
                break;
        }
    }
    
    /**
     * Every click builds both triangle drawables and starts a transaction, but only the three tab
     * branches commit it.
     */
    @Override
    public void onClick(View v) {
        FragmentTransaction transaction = null;
        Drawable drawable = null;
        Drawable drawable2 = null;
        drawable = getResources().getDrawable(R.drawable.red_triangle);
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds must be set
        // first or the triangle would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        drawable2 = getResources().getDrawable(R.drawable.white_triangle);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        transaction = getSupportFragmentManager().beginTransaction();
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.right_btn:
                // The image file is written before the dialog opens because its path is passed as
                // the share image.
                saveTestImage();
                showShareDialog(false, null, "分享叮叮", "@" + weibo.getUname() + " "
                        + getString(R.string.default_share_content), Environment.getExternalStorageDirectory() + "/test.png");
                break;
            case R.id.tab_praise: // 点击赞
                // The chosen tab gets light text (238) and the red triangle; the other two get
                // grey text (193) and the white triangle. The same pattern repeats in each tab
                // branch.
                praiseButton.setTextColor(Color.rgb(238, 238, 238));
                commentButton.setTextColor(Color.rgb(193, 193, 193));
                forwardButton.setTextColor(Color.rgb(193, 193, 193));
                praiseButton.setCompoundDrawables(null, null, null, drawable);
                commentButton.setCompoundDrawables(null, null, null, drawable2);
                forwardButton.setCompoundDrawables(null, null, null, drawable2);
                // replace runs only when the fragment is not already added, so tapping the active
                // tab keeps it. commitAllowingStateLoss lets the commit go through even after the
                // state is saved, as when onActivityResult triggers performClick.
                if (!praiseFragment.isAdded()) transaction.replace(R.id.fragment, praiseFragment);
                transaction.commitAllowingStateLoss();
                praiseFragment.setHandler(handler);
                break;
            case R.id.tab_comment: // 点击评论
                commentButton.setTextColor(Color.rgb(238, 238, 238));
                forwardButton.setTextColor(Color.rgb(193, 193, 193));
                praiseButton.setTextColor(Color.rgb(193, 193, 193));
                commentButton.setCompoundDrawables(null, null, null, drawable);
                forwardButton.setCompoundDrawables(null, null, null, drawable2);
                praiseButton.setCompoundDrawables(null, null, null, drawable2);
                if (!commentFragment.isAdded()) transaction.replace(R.id.fragment, commentFragment);
                transaction.commitAllowingStateLoss();
                commentFragment.setHandler(handler);
                break;
            case R.id.tab_forward: // 点击转发
                forwardButton.setTextColor(Color.rgb(238, 238, 238));
                commentButton.setTextColor(Color.rgb(193, 193, 193));
                praiseButton.setTextColor(Color.rgb(193, 193, 193));
                forwardButton.setCompoundDrawables(null, null, null, drawable);
                commentButton.setCompoundDrawables(null, null, null, drawable2);
                praiseButton.setCompoundDrawables(null, null, null, drawable2);
                if (!forwardFragment.isAdded()) transaction.replace(R.id.fragment, forwardFragment);
                transaction.commitAllowingStateLoss();
                forwardFragment.setHandler(handler);
                break;
            // Opens the forward screen with request 108, which onActivityResult handles.
            case R.id.forward_linearlayout: // 转发
                Intent intent = new Intent(DingDingDetailAct.this, ForwardAct.class);
                intent.putExtra("key_value", weibo);
                startActivityForResult(intent, 108);
                break;
            case R.id.comment_linearlayout: // 评论
                Intent intent1 = new Intent(DingDingDetailAct.this, CommentAct.class);
                intent1.putExtra("key_value", weibo);
                // Request 107 makes onActivityResult switch to the comment tab on RESULT_OK.
                startActivityForResult(intent1, 107);
                break;
            case R.id.praise_linearlayout: // 点赞
                // Liking goes to the server; this branch does not change the like icon itself.
                toggleLike(weibo);
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ding_ding_detail);
        
        // Registered before the init steps so a delete broadcast is caught for the activity's
        // whole life.
        delCommentReceiver = new DingDingBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.delComment");
        registerReceiver(delCommentReceiver, intentFilter);
        
        initViews();
        initData();
        initHeader();
        initBottomButtons();
        initBottomBar();
    }
    
    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy releases the receiver registered in onCreate.
        unregisterReceiver(delCommentReceiver);
        super.onDestroy();
    }
    
}
