/*
 * Collects the parts of a meeting post (a chosen wish, content text, an optional picture and voice
 * recording, and labels) and sends it. onCreate binds every view and listener, then calls
 * readIntent. onNewIntent calls readIntent again, and because it only overwrites fields whose
 * extras are present, state builds up across several intents. imageMode decides how the picture
 * area is filled, and wishId decides whether the wish-editing controls or the add-wish head are
 * shown. Network work goes through executeHttpTask with helper tasks that hold this activity, and
 * the handler and delayHandler fields take the messages that follow.
 */
package com.dalvinix.core.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.adapter.LabelAdapter;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.common.ForumList;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.model.common.WishPic;
import com.dalvinix.core.model.common.WishPicList;
import com.dalvinix.core.model.common.WishVerb;
import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.HttpAsyncTask;
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.PhotoUtils;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.core.utils.Utils;
import com.dalvinix.core.utils.VoicePlayer;
import com.dalvinix.core.view.ActionBar;
import com.dalvinix.core.view.DisallowTouchGradview;
import com.dalvinix.core.view.ImageHeadView;
import com.dalvinix.core.view.UserHeadView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MeetingPublishActivity extends BaseActivity implements TextWatcher,View.OnClickListener,ViewSwitcher.ViewFactory{
	/**
	 * Holds the value returned by the last VoicePlayer call. onClick pauses when it is 1, restarts
	 * when it is 3 and starts playback otherwise. deleteVoice resets it to 0.
	 */
	int playState = 0;

	Context context;
	
	private LinearLayout labelLayout;//标签勾选

    private RelativeLayout forUserLayout;//发布活动给人的that布局
	private UserHeadView userHead; //某人的头像
	private TextView forUserWishName;   //某人愿望
	
	/**
	 * A null wishId means no wish has been picked yet, and readIntent and setContentVisible branch
	 * on that. audioLength is kept as the string received in the intent.
	 */
	String wishId = null,forumId = null ,content,imagePath,audioPath,audioLength;
	/**
	 * readIntent handles only 1, 2 and 3. Every intent that carries extras sets it again, to 0
	 * when "image_mode" is absent.
	 */
	private int imageMode;
    User user;
    ForumList forumList;
    Wish wish;
    
    /**
     * Makes the mode-1 fly-in animation run once per activity instance. Later mode-1 intents go
     * straight to showLabelPanel.
     */
    private boolean animationPlayed;
    WishPicList picList;
    WishPic wishPic;
    /**
     * Pictures shown by showPicAt. onCreate fills it from the cached JSON when it does not fetch
     * remotely.
     */
    List<WishPic> picItems = new ArrayList<WishPic>();
    
	ScrollView scrollView;
    ImageSwitcher imageSwitcher;
    int picIndex;
    

	/** 设置界面引导条 **/
	private ActionBar actionBar;
	private ImageHeadView wishAddHead;//点击选择愿望
    private ImageHeadView wishIcon ;
    ImageView wishPicView;
    TextView wishContent,inputHint;
    private ImageView contentArrow;
    EditText contentInput;
	private TextView voiceDelText,voiceLengthText;
	private Button recordButton,cameraButton,waterfallButton,publishButton;
	private DisallowTouchGradview labelGrid;
    LabelAdapter labelAdapter;

    private RelativeLayout picLayout,voiceLayout,voicePlayLayout,bottomInfoLayout,nextActionButton;
    private ImageView voicePlayButton;
    ProgressBar voiceProgress,picLoadingProgress;

    /**
     * Joins the first cached verb's subject and verbs with no separator, so subject "I" and verbs
     * "run" give "Irun". Returns "" when the wish has no verbs.
     */
    public static String getWishTitle(String wishId){
    	WishCache.getInstance();
    	List<WishVerb> verbList = WishCache.findVerbsByWishId(wishId);
        if(!verbList.isEmpty()){
            return verbList.get(0).getSubject() + (verbList.get(0).getVerbs());
        }
        return "";
    }
	
    /**
     * With audio, the content text grows to the max height and aligns to the top, the delete
     * control and progress show, and recording is hidden. Without audio it shrinks to the min
     * height and centres.
     */
    final void refreshVoiceState(){
    	RelativeLayout.LayoutParams  layoutParams = (RelativeLayout.LayoutParams) wishContent.getLayoutParams();
        if (!TextUtils.isEmpty(audioPath)){
        	voiceLayout.setVisibility(View.VISIBLE);
        	voiceLengthText.setText(""+audioLength);
        	layoutParams.height = getResources().getDimensionPixelSize(R.dimen.auto_scroll_view_text_max_height);
     		wishContent.setLayoutParams(layoutParams);
            
     		wishContent.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        	voiceDelText.setVisibility(View.VISIBLE);
        	voiceProgress.setVisibility(View.VISIBLE);
        	recordButton.setVisibility(View.INVISIBLE);
        }else{
        	layoutParams.height = getResources().getDimensionPixelSize(R.dimen.auto_scroll_view_text_min_height);
     		wishContent.setLayoutParams(layoutParams);
			voiceLayout.setVisibility(View.GONE);
            
			wishContent.setGravity(Gravity.CENTER);
        	voiceDelText.setVisibility(View.INVISIBLE);
        	voiceProgress.setVisibility(View.INVISIBLE);
			recordButton.setVisibility(View.VISIBLE);
			// Final record-button state when there is no audio: visible once an image path or wish
			// exists, otherwise hidden.
			if (!TextUtils.isEmpty(imagePath) || wishId != null) {
				recordButton.setVisibility(View.VISIBLE);
			} else {
				recordButton.setVisibility(View.INVISIBLE);
			}
		}
    }

    // 删除录音文件，回到没有录音的状态
    final void deleteVoice(){
    	// Requires audioPath to be set, because new File(null) throws. The boolean result of
    	// delete is not checked.
    	new File(audioPath).delete();
    	audioPath = null;
    	audioLength = null;
    	playState = 0;
    }

    // sets the private mShowing field of the dialog's superclass through reflection
    static void setDialogShowing(DialogInterface dialog, boolean showing){
    	// Any reflection failure, such as the field being absent on the direct superclass, is
    	// printed and leaves the dialog unchanged.
    	try {
    		Field showingField = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
    		showingField.setAccessible(true);
    		showingField.set(dialog, showing);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * Applies intent extras on top of existing state. Empty wishId, image_path and audio_path
     * extras keep the previous values, content is kept when neither content nor wishId comes (a
     * wish picked without content falls back to its title), and audio length is read only
     * together with a new audio path.
     */
    private void  readIntent(Intent intent){
    	if(intent != null&& intent.getExtras()!=null){
			Bundle bundle = intent.getExtras();
            if (!TextUtils.isEmpty(bundle.getString("wishId"))){
    			wishId = bundle.getString("wishId");
            }
            if(!TextUtils.isEmpty(bundle.getString("image_path"))){
            	imagePath = bundle.getString("image_path");
            }
            if (bundle.containsKey("content") || bundle.containsKey("wishId")){
            	content = bundle.getString("content");
            }
            // Read on every intent with extras, so an intent without "image_mode" drops back to 0
            // and skips the switch below.
            imageMode = bundle.getInt("image_mode", 0);
            if (!TextUtils.isEmpty(bundle.getString("audio_path"))){
            	audioPath = bundle.getString("audio_path");
            	audioLength = bundle.getString("audio_lenght");
            }
            // Unlike the keep-previous fields above, user is re-read on every intent that has
            // extras.
            user = Utils.parse(bundle.getString("user"), User.class);
        }
		if(wishId != null){
			setContentVisible(true);
	    	wish =  WishCache.getInstance().getWish(wishId);
	    	wishIcon.setWish(wish, 2);
	    	if(content == null){
	    		content = getWishTitle(wishId);
	    	}
			wishContent.setText(content);
	    	recordButton.setVisibility(View.VISIBLE);
	    }else{
			setContentVisible(false);
	    }
		// Runs after the wish branch, so its record-button rule overrides the VISIBLE set just
		// above.
		refreshVoiceState();
        switch (imageMode) {
		    case 1:
				bottomInfoLayout.setVisibility(View.INVISIBLE);
				nextActionButton.setVisibility(View.INVISIBLE);
		    	if(!animationPlayed){
		        	animationPlayed = true;
		        	wishIcon.setVisibility(View.INVISIBLE);
		        	wishAddHead.setWish(wish, 2);
					// Shrinks the head to half size over 800 ms after a 700 ms delay. setFillAfter
					// keeps the final frame.
					Animation scaleAnimation = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, -1, 1.0f, -1, 1.0f);
					scaleAnimation.setStartOffset(700);
					scaleAnimation.setDuration(800);
					scaleAnimation.setFillAfter(true);

					// The translation is the difference between the icon's screen position and the
					// head's window position. With the head at (100,400) and the icon at (40,120)
					// it moves by (-60,-280).
					int location[] = new int[2];
					wishAddHead.getLocationInWindow(location);
					int y = location[1];
					int x = location[0];

					int location1[] = new int[2];
					wishIcon.getLocationOnScreen(location1);
					int y1 = location1[1];
					int x1 = location1[0];
                    LogUtils.e("TAG",y1+" - " +x1+" - "+y +"  - "+x);
					Animation translateAnimation = new TranslateAnimation(0, x1-x, 0, y1-y);
					translateAnimation.setDuration(800);
					translateAnimation.setFillAfter(true);
					translateAnimation.setStartOffset(700);

					// Passing true makes the child animations share the set's interpolator, so the
					// decelerate curve applies to both the scale and the move.
					AnimationSet animationSet = new AnimationSet(true);
					animationSet.addAnimation(scaleAnimation);
		    		animationSet.setInterpolator(new DecelerateInterpolator());
					animationSet.addAnimation(translateAnimation);
					wishAddHead.startAnimation(animationSet);
					animationSet.setAnimationListener(new MeetingPublishAnimationListener(this));
		    	}else{
                    // Repeat mode-1 intents skip the animation and reveal the labels immediately.
                    showLabelPanel();
		    	}
		    	loadWishPictures(wishId);
                wishPicView.setScaleType(ScaleType.CENTER_CROP);
        		// Drops any pending message 0, which onCreate may have queued for cached pictures,
        		// when mode 1 loads pictures for this wish.
        		delayHandler.removeMessages(0);
                break;
            case 2:
    		    // Mode 2 shows imagePath in wishPicView without touching picLayout or switcher
    		    // visibility.
    		    PhotoUtils.showMeetingPhoto(7,wishPicView, imagePath, false, null);
                wishPicView.setScaleType(ScaleType.CENTER_CROP);
               break;
        	case 3:
        		// Mode 3 hides the rotating switcher so that only the chosen picture shows.
        		picLayout.setVisibility(View.VISIBLE);
				imageSwitcher.setVisibility(View.INVISIBLE);
				wishPicView.setVisibility(View.VISIBLE);
        		PhotoUtils.showMeetingPhoto(7,wishPicView, imagePath, false, null);
                wishPicView.setScaleType(ScaleType.CENTER_CROP);
        		break;
        }
        // Called for every mode, but loadLocalImage acts only on mode 3 with a file URI.
        loadLocalImage();
    }
    
	/**
	 * true means a wish is chosen: its icon, labels, buttons and arrow show and the add-wish head
	 * hides. false reverses this and may show the recipient block.
	 */
	private void setContentVisible(boolean visible) {
		wishIcon.setVisibility(visible ? View.VISIBLE :View.INVISIBLE);
		labelGrid.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		waterfallButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		publishButton.setVisibility(visible ? View.VISIBLE :View.INVISIBLE);
		contentArrow.setVisibility(visible ? View.VISIBLE :View.INVISIBLE);
		labelLayout.setVisibility(visible ? View.VISIBLE :View.INVISIBLE);
		nextActionButton.setVisibility(visible ? View.VISIBLE :View.INVISIBLE);
        // The switcher shows only when there is neither a wish nor an image path.
        imageSwitcher.setVisibility(visible || !TextUtils.isEmpty(imagePath) ? View.INVISIBLE: View.VISIBLE);
        wishAddHead.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);

		if (!visible) {
			// For a target user, shows the avatar and the names of their wishes found in
			// WishCache, each followed by five spaces. Ids missing from the cache are skipped.
			if(user != null){
				forUserLayout.setVisibility(View.VISIBLE);
				userHead.setUser(user.getUid(), user.getAvatartime());
				StringBuffer nameBuffer=new StringBuffer();
				for (int i = 0; i < user.getWishIds().length; i++) {
					Wish mWish = WishCache.getInstance().getWish(user.getWishIds()[i]);
					if (mWish != null) {
						nameBuffer.append(mWish.getName() + "     ");
					}
				}
				forUserWishName.setText(nameBuffer.toString());
			}
			// Hidden here again, after the ternary above has already set it, so the no-wish path
			// always ends with the icon hidden.
			wishIcon.setVisibility(View.INVISIBLE);
		} else {
			forUserLayout.setVisibility(View.GONE);
		}
	}

    /**
     * Fades in the bottom panel and fills the label grid with the current wish's tags. The adapter
     * is built on the first call and reused afterwards with refreshed tags.
     */
    final void showLabelPanel(){
    	wishIcon.setVisibility(View.VISIBLE);
    	bottomInfoLayout.setAnimation(AnimationUtils.loadAnimation(context,android.R.anim.fade_in));
		bottomInfoLayout.setVisibility(View.VISIBLE);
		nextActionButton.setVisibility(View.VISIBLE);
    	
    	if(labelAdapter == null){
	        labelAdapter = new LabelAdapter(this);
	        labelAdapter.setTags(WishCache.getInstance().getWish(wishId));
    		labelGrid.setAdapter(labelAdapter);
    	}else{
	        labelAdapter.setTags(WishCache.getInstance().getWish(wishId));
    		labelAdapter.notifyDataSetChanged();
    	}
	    labelAdapter.toggleTag(2);
        
    	// Posted rather than run directly, so it executes on a later pass of the main loop, after
    	// the visibility changes above.
    	handler.post(new MeetingPublishScrollRunnable(this));
    }

    /**
     * Stores the dialog's input and hint views on the activity, because onTextChanged writes to
     * inputHint. It must run before any text changes there.
     */
    static void showLabelEditDialog(MeetingPublishActivity activity){
    	Context context = activity.context;
    	View view = LayoutInflater.from(activity).inflate(R.layout.meeting_content_edit_layout, null);
    	activity.contentInput = (EditText) view.findViewById(R.id.meeting_content_input);
    	activity.contentInput.addTextChangedListener(activity);
    	activity.inputHint = (TextView) view.findViewById(R.id.input_hint);
    	new com.android.dialog.DialogBuilder(context).setMessage(null).setCancelable(true).setTitle("添加标签").setView(view)
    			.setPositiveButton("确认", new MeetingPublishTagDialogListener(activity)).setNegativeButton("取消", new MeetingPublishConfirmListener(activity)).show();
    }
    
    /**
     * Receives message 0, which onCreate sends when it uses cached pictures. readIntent mode 1 and
     * onDestroy remove that message.
     */
    Handler delayHandler = new MeetingPublishSlideHandler(this);
    
    private void loadWishPictures(String wishId){
    	 // onCreate passes "0" here when it fetches the general picture list, and mode 1 passes
    	 // the picked wish's id.
    	 executeHttpTask(new HttpAsyncTask(context, new MeetingPublishPicTask(this,wishId)));
    }

    final void loadLocalImage(){
    	if(imageMode == 3 && imagePath.startsWith("file:///")){
    	    executeHttpTask(new HttpAsyncTask(context, new MeetingPublishUploadTask(this)));
    	}
    }

    /**
     * Gets message 6 from the publish click while a picture is still loading. It is also passed to
     * VoicePlayer during playback.
     */
    Handler handler = new MeetingPublishHandler(this);

    /**
     * Requires non-empty content and at least one selected label before sending; the first missing
     * item is the only one reported, and the publish button's progress dialog is closed.
     */
    final void submitMeeting(){
    	boolean infoFilled = true;
    	if(this.wishContent.getText().length() == 0){
    		infoFilled = false;
    		ToastUtils.show(context, "请输入活动内容!");
    	}else if(Tool.isEmpty(labelAdapter.getSelectedTags())){
    		infoFilled = false;
    		ToastUtils.show(context, "请最少选择一个标签!");
    	}
    	if(infoFilled){
    		executeHttpTask(new HttpAsyncTask(context, new MeetingPublishTask(this)));
    	}else{
    		DialogHelper.closeProgress();
    	}
    }
  //设置图片
    public final void showPicAt(int index){
    	// index must be within picItems. The photo loads into the switcher's hidden next view, and
    	// the listener receives the load result.
    	wishPic = picItems.get(index);
    	View view = imageSwitcher.getNextView();
  		PhotoUtils.showMeetingPhoto(7,(ImageView)view,  Tool.getWishPicAddress(wishPic.getId(), wishPic.getPicname()), false, new MeetingPublishImageListener(this));
    }
	@Override
	protected final void initViews() {
		actionBar = (ActionBar) findViewById(R.id.meeting_publish_guide_bar);
		actionBar.showTitleImage();
		actionBar.setRightVisible(false);
		actionBar.setLeftClickListener(new MeetingPublishFinishListener(this));
	}

	/**
	 * The slide-out animation pairs with the slide-in that onCreate sets.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.stay, R.anim.slide_out_to_bottom);

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

    @Override
    public View makeView() {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ImageSwitcher.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        return imageView;
    }
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onClick(View v) {
		Bundle bundle;
	    switch (v.getId()) {
		case R.id.meeting_image_waterfall_button:
			bundle = new Bundle();
			bundle.putString("wishId", wishId);
			// Sends the whole current picture list as JSON so the waterfall screen can show it.
			bundle.putString("wish_pic", Utils.json(picList));
			SysApplication.startActivity(context,MeetingPicWaterFallActivity.class, bundle);
			break;
		case R.id.meeting_camera_button:
			bundle = new Bundle();
			bundle.putInt("start_mode", 0);
			SysApplication.startActivity(context,MeetingCameraActivity.class, bundle);
			break;
	    case R.id.meeting_voice_record_button:
			bundle = new Bundle();
			// The recording screen receives the current image path and start_mode 1. The camera
			// button above uses start_mode 0.
			bundle.putString("image_path", imagePath);
			bundle.putInt("start_mode", 1);
			SysApplication.startActivity(context,MeetingCameraActivity.class, false, bundle);
			break;
	    case R.id.meeting_voice_del_button:
	    	DialogHelper.showConfirmDialog(context, "确认删除录音文件?",new MeetingPublishDialogCallback(this));
			break;

		case R.id.meeting_publish:
            // The progress dialog opens first. When a picture is still loading, message 6 hands
            // submission to handler. Otherwise submitMeeting runs now and closes the dialog itself
            // if validation fails.
            DialogHelper.showProgress(context, getString(R.string.meeting_pulish_loading));
            if(picLoadingProgress.isShown()){
            	handler.sendEmptyMessage(6);
			}else{
                submitMeeting();
            }
			break;

		case R.id.meeting_voice_play_layout:
			if(!TextUtils.isEmpty(audioPath)){
				if(playState == 3){
					playState = VoicePlayer.create(context).reStart();
					voicePlayButton.setBackgroundResource(R.drawable.ic_meeting_nearby_voice_pause_bg);
				}else if(playState == 1){
					playState = VoicePlayer.create(context).pause();
					voicePlayButton.setBackgroundResource(R.drawable.ic_meeting_nearby_voice_play_bg);
				}else{
					playState = VoicePlayer.create(context).play(context,audioPath,handler,voicePlayButton);
				}
				// Sets the progress bar's max to the media duration times 2000, so a 3000 ms clip
				// gives 6,000,000.
				voiceProgress.setMax(VoicePlayer.create(context).getMediaPlayer().getDuration()*2000);
			}
			
			break;
	    case R.id.meeting_wish_content:
			// Opens the content editor only after a wish is known, passing the current content and
			// the wish id.
			if(wish != null){
	    		bundle = new Bundle();
				bundle.putString("content", content);
	    		bundle.putString("wishId", wish.getId());
	    		SysApplication.startActivity(context,MeetingContentActivity.class, false, bundle);
			}
			break;

		case R.id.meeting_wish_icon:
			bundle = new Bundle();
			bundle.putBoolean("meeting", true);
			SysApplication.startActivity(context,WishSelectActivity.class, false, bundle);
			break;

        case R.id.meeting_wish_add_layout:
            bundle = new Bundle();
            bundle.putBoolean("meeting", true);
            SysApplication.startActivity(context,WishSelectActivity.class,false, bundle);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.stay);
        setContentView(R.layout.meeting_publish_layout);

		imageSwitcher =(ImageSwitcher) findViewById(R.id.switcher);
        voiceLengthText = (TextView) findViewById(R.id.meeting_voice_lenght);
        recordButton = (Button) findViewById(R.id.meeting_voice_record_button);
        cameraButton = (Button) findViewById(R.id.meeting_camera_button);
        waterfallButton = (Button) findViewById(R.id.meeting_image_waterfall_button);
        wishAddHead = (ImageHeadView)findViewById(R.id.meeting_wish_add_layout);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        wishIcon = (ImageHeadView)findViewById(R.id.meeting_wish_icon);
        wishPicView = (ImageView) findViewById(R.id.meeting_wish_pic);
        contentArrow = (ImageView) findViewById(R.id.meeting_wish_content_arrow);
        wishContent = (TextView) findViewById(R.id.meeting_wish_content);
        voiceDelText = (TextView) findViewById(R.id.meeting_voice_del_button);
        voiceProgress = (ProgressBar) findViewById(R.id.voice_progressbar);
        voicePlayButton = (ImageView) findViewById(R.id.meeting_voice_play_button);
        publishButton = (Button) findViewById(R.id.meeting_publish);
        labelGrid = (DisallowTouchGradview) findViewById(R.id.label_gridView);

        voiceLayout =(RelativeLayout) findViewById(R.id.meeting_voice_layout);
        nextActionButton = (RelativeLayout) findViewById(R.id.next_action_button);
        labelLayout =(LinearLayout) findViewById(R.id.meeting_label_layout);
		picLayout =(RelativeLayout) findViewById(R.id.meeting_pic_layout);
		voicePlayLayout =(RelativeLayout) findViewById(R.id.meeting_voice_play_layout);
		bottomInfoLayout =(RelativeLayout) findViewById(R.id.meeting_bottom_info_layout);
		picLoadingProgress =(ProgressBar) findViewById(R.id.meeting_pic_loading_progressbar);
        //发给某人
        forUserLayout = (RelativeLayout) findViewById(R.id.foruser_layout);
        userHead = (UserHeadView) findViewById(R.id.user_head);
        forUserWishName = (TextView) findViewById(R.id.for_user_wish_name);
		voiceDelText.setOnClickListener(this);
		recordButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		waterfallButton.setOnClickListener(this);
		wishAddHead.setOnClickListener(this);
		voicePlayLayout.setOnClickListener(this);
		publishButton.setOnClickListener(this);
		wishContent.setOnClickListener(this);
		wishIcon.setOnClickListener(this);
		// publishButton's listener was already set above; this sets the same listener again.
		publishButton.setOnClickListener(this);
		labelGrid.setOnItemClickListener(new MeetingPublishItemClickListener(this));

		// Sizes the picture area through Tool before the switcher is configured.
		picLayout.setLayoutParams(Tool.getMeetingPicLayoutHeight(context,picLayout));
        
        imageSwitcher.setFactory(this);
        imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));

        initViews();
        readIntent(getIntent());
        
        String pic = UserSession.getInstance().getWishPicJson();
       	String type = DeviceInfoUtils.checkNetType(context);
        // On Wi-Fi, or when the cached picture JSON is "0", the list is fetched from the server.
        // Otherwise the cached list is rebuilt, copying only id and picname, and message 0 is
        // queued with no delay.
        if("WIFI".equals(type) || pic.equals("0")){
            loadWishPictures("0");
        }else{
			WishPicList cachedPics = Utils.parse(pic, WishPicList.class);
	    	picItems.clear();
	        for (int i = 0; i < cachedPics.size(); i++) {
		    	 WishPic mWishPic = new WishPic();
		    	 mWishPic.setPicname(cachedPics.get(i).getPicname());
		    	 mWishPic.setId(cachedPics.get(i).getId());
		         picItems.add(mWishPic);
	        }
        	delayHandler.sendEmptyMessageDelayed(0, 0);
        }
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the queued picture message so it cannot run after the activity is destroyed.
        if(delayHandler.hasMessages(0)){
        	delayHandler.removeMessages(0);
        }
    	
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Runs readIntent on the new extras without recreating the views.
		readIntent(intent);
	}
  
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the characters left out of 6: 4 typed gives "2", and 8 typed gives "-2".
        inputHint.setText((6-s.length())+"");
	}
}
