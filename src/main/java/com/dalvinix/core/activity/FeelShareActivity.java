/*
 * Shows the current user's mood card and saves it as a shareable image. onCreate fills the page
 * from the session user: name, location and distance, the mood background, picture and
 * description, one short verb line per wish, and gender-specific titles and plank and arm art.
 * Both share icons route clicks to onClick, which hands the tapped view to a ShareTask.
 * saveShareImage captures the window and crops off the status bar. It covers the share bar with a
 * black band and a centred prompt, then writes a JPEG and its thumbnail to the two public cache
 * paths. The background bitmap is owned by this activity and recycled in onDestroy.
 */
package com.dalvinix.core.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.media.EmotionResources;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.model.common.WishVerb;
import com.dalvinix.core.utils.Config;
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.PhotoUtils;
import com.dalvinix.core.utils.Tool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class FeelShareActivity extends BaseActivity implements View.OnClickListener {

  /**
   * Public so other code can find the saved screenshot and its thumbnail; the thumbnail is rebuilt
   * from the full image on every save.
   */
  public static final String SHARE_IMAGE_PATH = Config.IMAGE_FILE_CACHE_DIR + "shareImage.jpg";
  public static final String SHARE_THUMB_PATH = Config.IMAGE_FILE_CACHE_DIR + "shareImage_s.jpg";

  private TextView feelText;
  private TextView userName;
  private TextView firstPageWishName;
  private ImageView userHead;
  private ImageView feelPic;

  private ImageView wechatIcon;
  private ImageView timelineIcon;

  private RelativeLayout plank;
  private ImageView leftArm;
  private ImageView rightArm;
  private ImageView userBottomBoard;
  private ScrollView pageScroll;

  private TextView location;

  private TextView feelTitle;
  private TextView wishTitle;

  private RelativeLayout leftArrowLayout;

  private User user;

  private BitmapDrawable background;
  private RelativeLayout actionBarLayout;
  RelativeLayout shareLayout;

  File shareImageFile = new File(SHARE_IMAGE_PATH);
  File shareThumbFile = new File(SHARE_THUMB_PATH);

  /**
   * 截取当前窗口，在分享栏位置绘制下载提示后保存为分享图片及其缩略图
   */
  void saveShareImage() {
    // Old files are removed only when both exist; if only one exists, the JPEG write below still
    // overwrites the full image.
    if (shareImageFile.exists() && shareThumbFile.exists()) {
      shareImageFile.delete();
      shareThumbFile.delete();
    }
    View decorView = getWindow().getDecorView();
    // The drawing cache has to be enabled and built before getDrawingCache can return the window
    // contents; a null cache ends the method without writing any file.
    decorView.setDrawingCacheEnabled(true);
    decorView.buildDrawingCache();
    Bitmap drawingCache = decorView.getDrawingCache();
    Bitmap bitmap;
    if (drawingCache == null) {
      bitmap = null;
    } else {
      Window window = getWindow();
      Rect frame = new Rect();
      window.getDecorView().getWindowVisibleDisplayFrame(frame);
      // The top of the visible display frame is taken as the status bar height; for example, a
      // 1080x1920 cache with a 72 px bar gives a 1080x1848 output bitmap.
      int statusBarHeight = frame.top;
      int[] shareLocation = new int[2];
      shareLayout.getLocationInWindow(shareLocation);
      // getLocationInWindow counts from the top of the decor view, status bar included, so the bar
      // height is subtracted to match the cropped bitmap's coordinates.
      shareLocation[1] -= statusBarHeight;
      // Bitmap.createBitmap with a size returns a new mutable bitmap, so recycling it later does not
      // recycle the view's drawing cache.
      bitmap = Bitmap.createBitmap(drawingCache.getWidth(),
          drawingCache.getHeight() - statusBarHeight, Bitmap.Config.ARGB_8888);
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      Canvas canvas = new Canvas(bitmap);
      // Drawing at a negative y shifts the capture up, dropping the status bar rows off the top of
      // the new bitmap.
      canvas.drawBitmap(drawingCache, 0, -statusBarHeight, null);
      Paint barPaint = new Paint();
      barPaint.setColor(getResources().getColor(R.color.black));
      // The black band runs from the share bar's top to the bitmap's bottom, hiding the share
      // icons so only the prompt shows there.
      canvas.drawRect(new Rect(0, shareLocation[1], width, height), barPaint);
      Paint headPaint = new Paint();
      headPaint.setColor(getResources().getColor(R.color.white));
      headPaint.setTextSize(getResources().getDimension(R.dimen.feel_share_screenshot_min_text_size));
      Paint heartPaint = new Paint();
      heartPaint.setColor(getResources().getColor(R.color.white));
      heartPaint.setTextSize(getResources().getDimension(R.dimen.feel_share_screenshot_max_text_size));
      Paint tailPaint = new Paint();
      tailPaint.setColor(getResources().getColor(R.color.white));
      tailPaint.setTextSize(getResources().getDimension(R.dimen.feel_share_screenshot_min_text_size));
      // Centres the three text runs together: the sum of their widths, each measured with its own
      // paint, is taken from the bitmap width and halved. For example, a width of 1080 and runs
      // totalling 600 give startX = 240.
      float startX = (width - (headPaint.measureText("下载 \"找你玩\" ,一切从")
          + heartPaint.measureText("心") + tailPaint.measureText("开始"))) / 2.0F;
      // The baseline sits at the share bar's vertical centre plus a third of this paint's line
      // height; the larger middle character uses a quarter instead.
      canvas.drawText("下载 \"找你玩\" ,一切从", startX,
          shareLocation[1] + shareLayout.getHeight() / 2 + (headPaint.descent() - headPaint.ascent()) / 3.0F,
          headPaint);
      // Each later run starts where the previous one ends, measured with that run's own paint, so
      // the different text sizes do not overlap.
      float heartX = startX + headPaint.measureText("下载 \"找你玩\" ,一切从");
      canvas.drawText("心", heartX,
          shareLocation[1] + shareLayout.getHeight() / 2 + (heartPaint.descent() - heartPaint.ascent()) / 4.0F,
          heartPaint);
      canvas.drawText("开始", heartX + heartPaint.measureText("心"),
          shareLocation[1] + shareLayout.getHeight() / 2 + (tailPaint.descent() - tailPaint.ascent()) / 3.0F,
          tailPaint);
      canvas.save(31);
      canvas.restore();
    }
    if (bitmap == null) {
      return;
    }
    // JPEG quality is 85. Stream errors are only printed, and the method still goes on to the
    // thumbnail step.
    try {
      FileOutputStream stream = new FileOutputStream(shareImageFile);
      bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
      stream.flush();
      stream.close();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      // The finally block recycles the bitmap whether or not the write succeeded; the view's
      // drawing cache is left alone.
      if (!bitmap.isRecycled()) {
        bitmap.recycle();
      }
    }
    // Runs after the stream is closed, so the thumbnail is built from the finished file at
    // SHARE_IMAGE_PATH.
    Tool.replaceThumbPhoto(SHARE_IMAGE_PATH, SHARE_THUMB_PATH, true, 80);
  }

  @Override
  protected final void initViews() {
  }

  /**
   * One listener serves both share icons; the tapped view is passed on unchanged to ShareTask.
   */
  @Override
  public void onClick(final View v) {
    executeTask(new ShareTask(FeelShareActivity.this, v));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = FeelShareActivity.this;
    setContentView(R.layout.feel_share_layout);

    actionBarLayout = (RelativeLayout) findViewById(R.id.actionbar);
    shareLayout = (RelativeLayout) findViewById(R.id.share_layout);
    leftArrowLayout = (RelativeLayout) findViewById(R.id.left_arrow_layout);


    pageScroll = (ScrollView) findViewById(R.id.page_scroll);
    feelText = (TextView) findViewById(R.id.feel_text);
    userName = (TextView) findViewById(R.id.user_name);
    feelPic = (ImageView) findViewById(R.id.feel_pic);

    feelTitle = (TextView) findViewById(R.id.feel_title);
    wishTitle = (TextView) findViewById(R.id.wish_title);

    location = (TextView) findViewById(R.id.location);
    firstPageWishName = (TextView) findViewById(R.id.first_page_wish_name);

    userHead = (ImageView) findViewById(R.id.user_head);


    timelineIcon = (ImageView) findViewById(R.id.timeline);
    wechatIcon = (ImageView) findViewById(R.id.winxin);
    plank = (RelativeLayout) findViewById(R.id.plank);
    leftArm = (ImageView) findViewById(R.id.left_arm);
    rightArm = (ImageView) findViewById(R.id.right_arm);
    userBottomBoard = (ImageView) findViewById(R.id.user_bottom_board);


    wechatIcon.setOnClickListener(this);
    timelineIcon.setOnClickListener(this);

    // The rest of onCreate reads this user's fields directly with no null check.
    user = UserSession.getInstance().getCurrentUser();

    pageScroll.setOnTouchListener(new FeelShareTouchListener(FeelShareActivity.this));

    userName.setText(user.getName());
    // An empty location is replaced by a fixed placeholder; the distance is always appended after
    // a comma.
    String mLocation = TextUtils.isEmpty(user.getLocation()) ? "未知" : user.getLocation();
    location.setText(mLocation + ",  " + user.getDistance());


    // user.getFeel() indexes parallel arrays in EmotionResources. Only the background and picture
    // steps are inside this try; the description lookup below is outside it.
    try {
      background = new BitmapDrawable(getResources(), Tool.readBitMap(context,
          EmotionResources.getInstance().getMoodBackgrounds()[user.getFeel()]));
      // setBackground exists from API 16 on; older versions use setBackgroundDrawable.
      if (Build.VERSION.SDK_INT >= 16) {
        pageScroll.setBackground(background);
      } else {
        pageScroll.setBackgroundDrawable(background);
      }
      feelPic.setImageResource(EmotionResources.getInstance().getMoodDrawables()[user.getFeel()]);
    } catch (Exception e) {
    }
    feelText.setText(EmotionResources.getInstance().getMoodDescriptions()[user.getFeel()]);

    PhotoUtils.showRoundPhoto(userHead, Tool.getSmallAvatar(user.getUid(), user.getAvatartime()));

    StringBuffer userwishstringBuffer = new StringBuffer();

    // With no wish ids, a gray 16 dip placeholder is shown; otherwise each wish adds one line,
    // drawn at 24 dip in the label colour.
    if (user.getWishIds().length == 0) {
      userwishstringBuffer.append("还没有想好!");
      firstPageWishName.setTextColor(getResources().getColor(R.color.gray));
      firstPageWishName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    } else {
      for (int i = 0; i < user.getWishIds().length; i++) {
        // Only the first verb of each wish is used, and a wish with no verbs adds no line.
        Wish w = WishCache.getInstance().getWish(user.getWishIds()[i]);
        List<WishVerb> list = WishCache.getInstance().findVerbsByWishId(w.getId());

        if (!list.isEmpty()) {
          String verb = list.get(0).getVerbs();

          // A leading "去" is dropped, then anything over three characters is cut to three plus
          // "...". For example, a five-character verb that starts with "去" becomes four
          // characters, then the first three plus "...". Every line ends with a newline.
          if (verb.startsWith("去")) {
            verb = verb.substring(1, verb.length());
          }

          if (verb.length() > 3) {
            userwishstringBuffer.append(verb.substring(0, 3) + "...\n");
          } else {
            userwishstringBuffer.append(verb + "\n");
          }
        }
      }
      firstPageWishName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
      firstPageWishName.setTextColor(getResources().getColor(R.color.meeting_label_text_color));
    }

    firstPageWishName.setText(userwishstringBuffer);

    feelTitle.setText(Tool.isMale(user.getGender()) ? R.string.feel_male_title_describe
        : R.string.feel_female_title_describe);
    wishTitle.setText(Tool.isMale(user.getGender()) ? R.string.wish_male_title_describe
        : R.string.wish_female_title_describe);

    // onCreate runs before the first layout pass, so changing the layout params in place takes
    // effect without calling setLayoutParams. In both branches the arm heights are set to the
    // plank height.
    if (Tool.isMale(user.getGender())) {
      plank.getLayoutParams().height = (int) getResources().getDimension(R.dimen.myself_male_plank_height);
      plank.getLayoutParams().width = (int) getResources().getDimension(R.dimen.myself_male_plank_width);

      leftArm.getLayoutParams().width = (int) getResources().getDimension(R.dimen.myself_male_arm_width);
      rightArm.getLayoutParams().width = (int) getResources().getDimension(R.dimen.myself_male_arm_width);

      leftArm.setBackgroundResource(R.drawable.img_user_male_left_arm);
      rightArm.setBackgroundResource(R.drawable.img_user_male_right_arm);
      userBottomBoard.setBackgroundResource(R.drawable.img_user_male_bottom_board);

      LayoutParams left = leftArm.getLayoutParams();
      left.width = (int) getResources().getDimension(R.dimen.myself_male_arm_width);

      LayoutParams right = rightArm.getLayoutParams();
      right.width = (int) getResources().getDimension(R.dimen.myself_male_arm_width);

      rightArm.getLayoutParams().height = (int) getResources().getDimension(R.dimen.myself_male_plank_height);
      leftArm.getLayoutParams().height = (int) getResources().getDimension(R.dimen.myself_male_plank_height);

    } else {
      plank.getLayoutParams().height = (int) getResources().getDimension(R.dimen.myself_female_plank_height);
      plank.getLayoutParams().width = (int) getResources().getDimension(R.dimen.myself_female_plank_width);

      leftArm.setBackgroundResource(R.drawable.img_user_female_left_arm);
      rightArm.setBackgroundResource(R.drawable.img_user_female_right_arm);
      userBottomBoard.setBackgroundResource(R.drawable.img_user_female_bottom_board);

      LayoutParams left = leftArm.getLayoutParams();
      left.width = (int) getResources().getDimension(R.dimen.myself_female_arm_width);

      LayoutParams right = rightArm.getLayoutParams();
      right.width = (int) getResources().getDimension(R.dimen.myself_female_arm_width);

      rightArm.getLayoutParams().height = (int) getResources().getDimension(R.dimen.myself_female_plank_height);
      leftArm.getLayoutParams().height = (int) getResources().getDimension(R.dimen.myself_female_plank_height);
    }

    leftArrowLayout.setOnClickListener(new FeelShareBackListener(FeelShareActivity.this));

  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  /**
   * setCallback(null) detaches the drawable from the view before its bitmap is recycled. Any
   * exception is logged so that super.onDestroy still runs.
   */
  @Override
  protected void onDestroy() {
    try {
      if (background != null) {
        background.setCallback(null);
        background.getBitmap().recycle();
        background = null;
      }
    } catch (Exception e) {
      LogUtils.e("TAG", e);
    }
    super.onDestroy();
  }

}
