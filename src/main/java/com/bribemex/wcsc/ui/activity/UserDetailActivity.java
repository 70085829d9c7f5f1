/*
 * Shows the signed-in user's profile and lets them edit the avatar, nickname, gender, age, region
 * and profession, saving each change to the server. loadData fetches four things together: age and
 * gender tags, profession tags, region tags (from the cache or the server) and the user record. It
 * stores them in the m* fields, which every picker later reads to build its choices and to turn a
 * picked position back into a tag id. Each edit changes the screen and mUserInfo first and then
 * calls saveUserInfo, whose callback puts the old value and text back if the save fails. The
 * avatar goes from camera or album to a crop activity, then an upload and a profile save, with
 * mCameraFile and mCropFile carrying the files between onActivityResult calls.
 */
package com.bribemex.wcsc.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.syvonia.component.common.util.RxOnActivityResult;

import com.bribemex.wcsc.R;
import com.bribemex.wcsc.base.bean.CustomDialogItemInfo;
import com.bribemex.wcsc.base.bean.TagInfo;
import com.bribemex.wcsc.base.bean.UserInfo;
import com.bribemex.wcsc.base.view.LoadingView;
import com.bribemex.wcsc.http.exception.ApiResultFailException;
import com.bribemex.wcsc.ui.base.WcscBaseActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import unnamed.AndroidExtensionsKt;
import jp.wasabeef.glide.transformations.CropCircleTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import kotlin.collections.CollectionsKt;
import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import unnamed.ImageLoader;
import com.bumptech.glide.Glide;
import unnamed.ItemListDialog;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.MultiSelectorDialog;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import io.reactivex.Observable;
import unnamed.OptionsSelectorDialog;
import unnamed.OssRepository;
import io.reactivex.rxkotlin.SubscribersKt;
import com.tbruyelle.rxpermissions2.RxPermissions;
import unnamed.RxUtils;
import unnamed.ScreenUtils;
import unnamed.TagCacheManager;
import unnamed.TagRepository;
import unnamed.Tuple4;
import kotlin.Unit;
import unnamed.UpdateUserInfoEvent;
import unnamed.UserInfoHelper;
import unnamed.UserRepository;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.functions.Action;

/**
 * Every view is reached through _$_findCachedViewById, so a view is looked up once and then served
 * from the cache.
 */
public final class UserDetailActivity extends WcscBaseActivity {

     /**
      * Lazy path string, read through getMRootDir; createImageFile puts every camera and crop file
      * under this directory.
      */
     private final Lazy mRootDir = LazyKt.lazy(PhotoRootDirInitializer.INSTANCE);
     /**
      * Built on the first getMRxOnActivityResult call and wraps this activity.
      */
     private final Lazy mRxOnActivityResult = LazyKt.lazy(new Function0<RxOnActivityResult>() {
          @NotNull
          @Override
          public RxOnActivityResult invoke() {
               return new RxOnActivityResult(UserDetailActivity.this);
          }
     });
     /**
      * Built on the first avatar tap. The same instance that makes the request is later asked
      * isGranted, so the grant state comes from the object that asked.
      */
     private final Lazy mRxPermissions = LazyKt.lazy(new Function0<RxPermissions>() {
          @NotNull
          @Override
          public RxPermissions invoke() {
               return new RxPermissions(UserDetailActivity.this);
          }
     });

     public static final Companion Companion = new Companion();
     public static final class Companion {

          private Companion() {
               super();
          }


          /**
           * The Intent carries no extras, because the screen loads everything it shows itself in
           * loadData.
           */
          public final void start(@NotNull Context context) {
               context.startActivity(new Intent(context, UserDetailActivity.class));
          }
     }

     /**
      * onActivityResult switches on these codes. Camera and album results both lead to cropPic,
      * and only the crop result leads to uploadUserAvatar.
      */
     private static final int REQUEST_CODE_CAMERA = 101;
     private static final int REQUEST_CODE_ALBUM = 102;
     private static final int REQUEST_CODE_CROP = 103;


     /**
      * Content-uri authority for handing the camera file to the camera app on API 24 and up.
      * onActivityResult repeats the same text as a literal, so both must change together, and it
      * must match the provider the app declares or getUriForFile throws.
      */
     private static final String AUTHORITY = "com.bribemex.wcsc.fileProvider";


     /**
      * Target file for the camera capture. It is set when the camera option is chosen and read
      * when that result returns. An album pick sets it to null so that cropPic, below API 24, uses
      * the album uri instead.
      */
     private File mCameraFile;
     /**
      * The file the crop activity writes into. cropPic sets it and the crop branch of
      * onActivityResult uploads it when it exists.
      */
     private File mCropFile;


     /**
      * Loaded by loadData and then edited in place by every picker, by saveNickname and by
      * uploadUserAvatar. It is null until the first load succeeds.
      */
     private UserInfo mUserInfo;
     /**
      * Groups whose tagType is AGE or GENDER; each group's subTags are the choices. The profession
      * and region lists below are handed whole to MultiSelectorDialog, and all three are filled
      * only in loadData's success handler.
      */
     private List<TagInfo> mAgeGenderTagList;
     private List<TagInfo> mProfessionTagList;
     private List<TagInfo> mRegionTagList;


     @Override
     protected void onCreate(@Nullable Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          // The layout must be set before initView runs, because initView looks up views and ends
          // by calling loadData.
          this.setContentView(R.layout.activity_user_detail);
          this.initView();
     }


     private void initView() {
          // The phone number comes from UserInfoHelper rather than the loaded profile, so it shows
          // before loadData finishes; saveUserInfo also strips mobile from every save.
          TextView tv_phone = (TextView) this._$_findCachedViewById(R.id.tv_phone);
          tv_phone.setText(UserInfoHelper.INSTANCE.getUserPhone());
          ((LoadingView) this._$_findCachedViewById(R.id.cv_loadingView)).setOnClickReloadListener(new Function0<Unit>() {
               public Unit invoke() {
                    reload();
                    return Unit.INSTANCE;
               }

               // A reload tap on the error view reruns the whole loadData, so all four sources are
               // fetched again.
               public final void reload() {
                    UserDetailActivity.this.loadData();
               }
          });
          ((RelativeLayout) this._$_findCachedViewById(R.id.rl_userAvatarContainer)).setOnClickListener(new View.OnClickListener() {
               public final void onClick(View it) {
                    // Storage and camera are requested together. doFinally runs once the request
                    // stream ends, whatever the answer, and then checks both grants itself, so the
                    // choice dialog opens only when both are held. The bare subscribe is what
                    // starts the request.
                    getMRxPermissions().request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA").doFinally(new Action() {
                         public final void run() {
                              if (getMRxPermissions().isGranted("android.permission.WRITE_EXTERNAL_STORAGE") && getMRxPermissions().isGranted("android.permission.CAMERA")) {
                                   new ItemListDialog.Builder(UserDetailActivity.this).addItems(new CustomDialogItemInfo("拍照上传", new DialogInterface.OnClickListener() {
                                        public final void onClick(DialogInterface dialog, int which) {
                                             // A new timestamped file for each capture. If
                                             // createImageFile fails it returns null, so no camera
                                             // starts and the dialog stays open.
                                             mCameraFile = createImageFile(false);
                                             File cameraFile = mCameraFile;
                                             if (cameraFile != null) {
                                                  Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                                  // From API 24 a file uri may not be handed to
                                                  // another app, so the camera gets a FileProvider
                                                  // content uri with the grant flag; older versions
                                                  // get the plain file uri.
                                                  if (Build.VERSION.SDK_INT >= 24) {
                                                       intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                       intent.putExtra("output", (Parcelable) FileProvider.getUriForFile(UserDetailActivity.this, AUTHORITY, cameraFile));
                                                  } else {
                                                       intent.putExtra("output", (Parcelable) Uri.fromFile(cameraFile));
                                                  }

                                                  intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                                                  // Whether the capture worked is judged later by
                                                  // mCameraFile existing on disk, not by any data in
                                                  // the result.
                                                  startActivityForResult(intent, REQUEST_CODE_CAMERA);
                                                  dialog.dismiss();
                                             }

                                        }
                                   }), new CustomDialogItemInfo("本地上传", new DialogInterface.OnClickListener() {
                                        public final void onClick(DialogInterface dialog, int which) {
                                             // The picked image's uri comes back in data.getData()
                                             // under REQUEST_CODE_ALBUM and goes straight to
                                             // cropping.
                                             startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CODE_ALBUM);
                                             dialog.dismiss();
                                        }
                                   })).build().show();
                              }

                         }
                    }).subscribe();
               }
          });
          ((RelativeLayout) this._$_findCachedViewById(R.id.rl_nicknameContainer)).setOnClickListener(new NicknameClickListener(this));
          ((RelativeLayout) this._$_findCachedViewById(R.id.rl_genderContainer)).setOnClickListener(new View.OnClickListener() {
               // The labels are the names of every GENDER group's subTags, in list order. The
               // position the dialog returns is later used to index those same subTags, so the two
               // loops must walk the list the same way.
               public final void onClick(View it) {
                    ArrayList<String> genders = new ArrayList<>();
                    List<TagInfo> tagList = mAgeGenderTagList;
                    if (tagList != null) {
                         for (TagInfo tag : tagList) {
                              if (TextUtils.equals("GENDER", tag.getTagType())) {
                                   List<TagInfo> subTags = tag.getSubTags();
                                   if (subTags != null) {
                                        for (TagInfo item : subTags) {
                                             genders.add(item.getName());
                                        }
                                   }
                              }
                         }
                    }

                    new OptionsSelectorDialog.Builder(UserDetailActivity.this).items(genders).setCyclic(false).setOnSelectorListener(new OptionsSelectorDialog.OnSelectorListener() {
                         public void onSelector(@NotNull String text, int position) {
                              UserInfo userInfo = mUserInfo;
                              if (userInfo == null) {
                                   Intrinsics.throwNpe();
                              }

                              // The old id and the shown text are captured before anything
                              // changes, so the failure callback can restore both.
                              final Integer oldGender = userInfo.getGender();
                              TextView tvGender = (TextView) UserDetailActivity.this._$_findCachedViewById(R.id.tv_gender);
                              final CharSequence oldGenderText = tvGender.getText();
                              tvGender = (TextView) UserDetailActivity.this._$_findCachedViewById(R.id.tv_gender);
                              tvGender.setText(text);
                              // The picked position is mapped back to an id through the GENDER
                              // subTags. For example, with subTags of ids 1 and 2, position 1
                              // stores 2. If there is no GENDER group, gender stays 0.
                              int gender = 0;
                              List<TagInfo> tagList = mAgeGenderTagList;
                              if (tagList != null) {
                                   for (TagInfo item : tagList) {
                                        if (TextUtils.equals("GENDER", item.getTagType())) {
                                             List<TagInfo> subTags = item.getSubTags();
                                             if (subTags == null) {
                                                  Intrinsics.throwNpe();
                                             }

                                             gender = subTags.get(position).getId();
                                        }
                                   }
                              }

                              UserInfo info = mUserInfo;
                              if (info == null) {
                                   Intrinsics.throwNpe();
                              }

                              // mUserInfo changes before the server has answered; a failed save
                              // sets oldGender back.
                              info.setGender(gender);
                              saveUserInfo(info, new Function2<Boolean, String, Unit>() {
                                   public Unit invoke(Boolean isSuccess, String errMsg) {
                                        this.invoke(isSuccess.booleanValue(), errMsg);
                                        return Unit.INSTANCE;
                                   }

                                   public final void invoke(boolean isSuccess, @Nullable String errMsg) {
                                        // Only failure needs work, since the view and the model
                                        // already hold the new choice. A null message falls back
                                        // to the gender-specific text.
                                        if (!isSuccess) {
                                             UserInfo current = mUserInfo;
                                             if (current == null) {
                                                  Intrinsics.throwNpe();
                                             }

                                             current.setGender(oldGender);
                                             TextView genderView = (TextView) UserDetailActivity.this._$_findCachedViewById(R.id.tv_gender);
                                             genderView.setText(oldGenderText);
                                             AndroidExtensionsKt.showToast$default(UserDetailActivity.this, errMsg == null ? "保存性别失败，请重试" : errMsg, 0, 2, null);
                                        }

                                   }
                              });
                         }
                    }).build().show();
               }
          });
          ((RelativeLayout) this._$_findCachedViewById(R.id.rl_ageContainer)).setOnClickListener(new View.OnClickListener() {
               public final void onClick(View it) {
                    // Same flow as gender, using the AGE groups. This dialog leaves
                    // OptionsSelectorDialog's cyclic setting at its default.
                    ArrayList<String> ages = new ArrayList<>();
                    List<TagInfo> tagList = mAgeGenderTagList;
                    if (tagList != null) {
                         for (TagInfo tag : tagList) {
                              if (TextUtils.equals("AGE", tag.getTagType())) {
                                   List<TagInfo> subTags = tag.getSubTags();
                                   if (subTags != null) {
                                        for (TagInfo item : subTags) {
                                             ages.add(item.getName());
                                        }
                                   }
                              }
                         }
                    }

                    new OptionsSelectorDialog.Builder(UserDetailActivity.this).items(ages).setOnSelectorListener(new OptionsSelectorDialog.OnSelectorListener() {
                         public void onSelector(@NotNull String text, int position) {
                              UserInfo userInfo = mUserInfo;
                              if (userInfo == null) {
                                   Intrinsics.throwNpe();
                              }

                              // The previous age id and label are kept so the callback can restore
                              // them if the save fails.
                              final Integer oldAge = userInfo.getAge();
                              TextView tvAge = (TextView) UserDetailActivity.this._$_findCachedViewById(R.id.tv_age);
                              final CharSequence oldAgeText = tvAge.getText();
                              tvAge = (TextView) UserDetailActivity.this._$_findCachedViewById(R.id.tv_age);
                              tvAge.setText(text);
                              // The position is mapped through the AGE subTags, so with ids 10, 20
                              // and 30, position 2 stores 30. If there is no AGE group, age stays
                              // 0.
                              int age = 0;
                              List<TagInfo> tagList = mAgeGenderTagList;
                              if (tagList != null) {
                                   for (TagInfo item : tagList) {
                                        if (TextUtils.equals("AGE", item.getTagType())) {
                                             List<TagInfo> subTags = item.getSubTags();
                                             if (subTags == null) {
                                                  Intrinsics.throwNpe();
                                             }

                                             age = subTags.get(position).getId();
                                        }
                                   }
                              }

                              UserInfo info = mUserInfo;
                              if (info == null) {
                                   Intrinsics.throwNpe();
                              }

                              // Set before saving; the failure branch below puts oldAge and the
                              // old label back and shows an age-specific toast unless the server
                              // sent a message.
                              info.setAge(age);
                              saveUserInfo(info, new Function2<Boolean, String, Unit>() {
                                   public Unit invoke(Boolean isSuccess, String errMsg) {
                                        this.invoke(isSuccess.booleanValue(), errMsg);
                                        return Unit.INSTANCE;
                                   }

                                   public final void invoke(boolean isSuccess, @Nullable String errMsg) {
                                        if (!isSuccess) {
                                             UserInfo current = mUserInfo;
                                             if (current == null) {
                                                  Intrinsics.throwNpe();
                                             }

                                             current.setAge(oldAge);
                                             TextView ageView = (TextView) UserDetailActivity.this._$_findCachedViewById(R.id.tv_age);
                                             ageView.setText(oldAgeText);
                                             AndroidExtensionsKt.showToast$default(UserDetailActivity.this, errMsg == null ? "保存年龄失败，请重试" : errMsg, 0, 2, null);
                                        }

                                   }
                              });
                         }
                    }).build().show();
               }
          });
          ((RelativeLayout) this._$_findCachedViewById(R.id.rl_locationContainer)).setOnClickListener(new View.OnClickListener() {
               public final void onClick(View it) {
                    // The region choices are the whole tag list from loadData. The dialog hands
                    // back the chosen tags as a list, whose names make up the label and whose last
                    // entry supplies the id.
                    MultiSelectorDialog.Builder builder = new MultiSelectorDialog.Builder(UserDetailActivity.this);
                    List<TagInfo> regionTagList = mRegionTagList;
                    // loadData must have succeeded first; until then the list is null and throwNpe
                    // throws.
                    if (regionTagList == null) {
                         Intrinsics.throwNpe();
                    }

                    builder.tagList(regionTagList).setOnSelectorListener(new MultiSelectorDialog.OnSelectorListener() {
                         public void onTagSelected(@NotNull List<TagInfo> tag) {
                              UserInfo userInfo = mUserInfo;
                              if (userInfo == null) {
                                   Intrinsics.throwNpe();
                              }

                              // Old id and label are kept for the rollback in the save callback.
                              final Integer oldRegionId = userInfo.getRegionTagId();
                              TextView tvLocation = (TextView) UserDetailActivity.this._$_findCachedViewById(R.id.tv_location);
                              final CharSequence oldRegionText = tvLocation.getText();
                              tvLocation = (TextView) UserDetailActivity.this._$_findCachedViewById(R.id.tv_location);
                              // The view is emptied and each name is appended after a space, so
                              // tags named A and then B show " A B" with a leading space.
                              tvLocation.setText("");

                              for (TagInfo selected : tag) {
                                   TextView locationView = (TextView) UserDetailActivity.this._$_findCachedViewById(R.id.tv_location);
                                   TextView currentView = (TextView) UserDetailActivity.this._$_findCachedViewById(R.id.tv_location);
                                   locationView.setText(currentView.getText().toString() + " " + selected.getName());
                              }

                              // The list from the dialog must not be empty, because last() is
                              // taken from it below.
                              UserInfo info = mUserInfo;
                              if (info == null) {
                                   Intrinsics.throwNpe();
                              }

                              // The last selected tag is the most specific one (a city, not its
                              // province): its id is stored, and the profile gives the whole path.
                              info.setRegionTagId(CollectionsKt.last(tag).getId());
                              // On failure the region id and text go back to what they were before
                              // the pick.
                              saveUserInfo(info, new Function2<Boolean, String, Unit>() {
                                   public Unit invoke(Boolean isSuccess, String errMsg) {
                                        this.invoke(isSuccess.booleanValue(), errMsg);
                                        return Unit.INSTANCE;
                                   }

                                   public final void invoke(boolean isSuccess, @Nullable String errMsg) {
                                        if (!isSuccess) {
                                             UserInfo current = mUserInfo;
                                             if (current == null) {
                                                  Intrinsics.throwNpe();
                                             }

                                             current.setRegionTagId(oldRegionId);
                                             TextView locationView = (TextView) UserDetailActivity.this._$_findCachedViewById(R.id.tv_location);
                                             locationView.setText(oldRegionText);
                                             AndroidExtensionsKt.showToast$default(UserDetailActivity.this, errMsg == null ? "保存省市失败，请重试" : errMsg, 0, 2, null);
                                        }

                                   }
                              });
                         }
                    }).build().show();
               }
          });
          ((RelativeLayout) this._$_findCachedViewById(R.id.rl_professionContainer)).setOnClickListener(new View.OnClickListener() {
               public final void onClick(View it) {
                    // Same flow as region, but the list is the profession tags and the id goes
                    // into positionTagId.
                    MultiSelectorDialog.Builder builder = new MultiSelectorDialog.Builder(UserDetailActivity.this);
                    List<TagInfo> professionTagList = mProfessionTagList;
                    // Null until loadData succeeds; throwNpe throws if the row is tapped before
                    // then.
                    if (professionTagList == null) {
                         Intrinsics.throwNpe();
                    }

                    builder.tagList(professionTagList).setOnSelectorListener(new MultiSelectorDialog.OnSelectorListener() {
                         public void onTagSelected(@NotNull List<TagInfo> tag) {
                              UserInfo userInfo = mUserInfo;
                              if (userInfo == null) {
                                   Intrinsics.throwNpe();
                              }

                              // The previous profession id and label are kept for the rollback
                              // below.
                              final Integer oldProfessionId = userInfo.getPositionTagId();
                              TextView tvProfession = (TextView) UserDetailActivity.this._$_findCachedViewById(R.id.tv_profession);
                              final CharSequence oldProfessionText = tvProfession.getText();
                              tvProfession = (TextView) UserDetailActivity.this._$_findCachedViewById(R.id.tv_profession);
                              // Rebuilt the same way as the region label: each name is appended
                              // after a space, starting from empty.
                              tvProfession.setText("");

                              for (TagInfo selected : tag) {
                                   TextView professionView = (TextView) UserDetailActivity.this._$_findCachedViewById(R.id.tv_profession);
                                   TextView currentView = (TextView) UserDetailActivity.this._$_findCachedViewById(R.id.tv_profession);
                                   professionView.setText(currentView.getText().toString() + " " + selected.getName());
                              }

                              UserInfo info = mUserInfo;
                              if (info == null) {
                                   Intrinsics.throwNpe();
                              }

                              // The last selected tag, the most specific one, becomes positionTagId.
                              info.setPositionTagId(CollectionsKt.last(tag).getId());
                              // A failed save restores positionTagId and the label, and shows the
                              // server message or a profession-specific text.
                              saveUserInfo(info, new Function2<Boolean, String, Unit>() {
                                   public Unit invoke(Boolean isSuccess, String errMsg) {
                                        this.invoke(isSuccess.booleanValue(), errMsg);
                                        return Unit.INSTANCE;
                                   }

                                   public final void invoke(boolean isSuccess, @Nullable String errMsg) {
                                        if (!isSuccess) {
                                             UserInfo current = mUserInfo;
                                             if (current == null) {
                                                  Intrinsics.throwNpe();
                                             }

                                             current.setPositionTagId(oldProfessionId);
                                             TextView professionView = (TextView) UserDetailActivity.this._$_findCachedViewById(R.id.tv_profession);
                                             professionView.setText(oldProfessionText);
                                             AndroidExtensionsKt.showToast$default(UserDetailActivity.this, errMsg == null ? "保存职业失败，请重试" : errMsg, 0, 2, null);
                                        }

                                   }
                              });
                         }
                    }).build().show();
               }
          });
          // Runs last, after every listener is in place; the pickers depend on the fields it
          // fills.
          this.loadData();
     }


     /**
      * Fills the nickname, avatar, profession and region from the loaded profile. The profession
      * and region text is built by appending to whatever each view already shows, rather than by
      * replacing it.
      */
     @SuppressLint(value = {"SetTextI18n"})
     private final void initShowBaseInfo(UserInfo result) {
          // Only a non-empty coverUrl is looked up. ImageLoader.loadImage hands a string back to
          // the callback, which glideShowUserAvatar displays; with no cover, the avatar view is
          // left untouched.
          if (!TextUtils.isEmpty(result.getCoverUrl())) {
               String coverUrl = result.getCoverUrl();
               if (coverUrl == null) {
                    Intrinsics.throwNpe();
               }

               ImageLoader.INSTANCE.loadImage(coverUrl, new Function1<String, Unit>() {
                    public Unit invoke(String fullUrl) {
                         this.showAvatar(fullUrl);
                         return Unit.INSTANCE;
                    }

                    public final void showAvatar(@Nullable String fullUrl) {
                         glideShowUserAvatar(fullUrl);
                    }
               });
          }

          TextView tvNickname = (TextView) this._$_findCachedViewById(R.id.tv_nickname);
          tvNickname.setText(result.getNickName());
          // Each tag name is appended after a space, so tags A and B add " A B" to the current
          // text.
          List<TagInfo> positionTags = result.getPositionTags();
          if (positionTags != null) {
               for (TagInfo tag : positionTags) {
                    TextView professionView = (TextView) this._$_findCachedViewById(R.id.tv_profession);
                    StringBuilder builder = new StringBuilder();
                    TextView currentView = (TextView) this._$_findCachedViewById(R.id.tv_profession);
                    professionView.setText(builder.append(currentView.getText()).append(' ').append(tag.getName()).toString());
               }
          }

          // The region names are added the same way, in the order of getRegionTags.
          List<TagInfo> regionTags = result.getRegionTags();
          if (regionTags != null) {
               for (TagInfo tag : regionTags) {
                    TextView locationView = (TextView) this._$_findCachedViewById(R.id.tv_location);
                    StringBuilder builder = new StringBuilder();
                    TextView currentView = (TextView) this._$_findCachedViewById(R.id.tv_location);
                    locationView.setText(builder.append(currentView.getText()).append(' ').append(tag.getName()).toString());
               }
          }

     }


     /**
      * For each group with subTags, finds the subtag whose id equals the user's age (AGE group) or
      * gender (GENDER group) and shows its name, stopping at the first match. A null age or
      * gender, no match, or any other tagType leaves the view as it is.
      */
     private final void initShowAgeGenderInfo(List<TagInfo> tags, UserInfo userInfo) {
          for (TagInfo tag : tags) {
               List<TagInfo> subTags = tag.getSubTags();
               // Groups that ScreenUtils.isEmpty reports as empty are skipped before their type is
               // checked.
               if (ScreenUtils.INSTANCE.isEmpty(subTags)) {
                    continue;
               }

               if (userInfo.getAge() != null && TextUtils.equals(tag.getTagType(), "AGE")) {
                    if (subTags == null) {
                         Intrinsics.throwNpe();
                    }

                    for (TagInfo item : subTags) {
                         Integer age = userInfo.getAge();
                         if (age != null && age.intValue() == item.getId()) {
                              TextView tvAge = (TextView) this._$_findCachedViewById(R.id.tv_age);
                              tvAge.setText(item.getName());
                              break;
                         }
                    }
                    // A group already handled as AGE is not also tested as GENDER.
                    continue;
               }

               if (userInfo.getGender() != null && TextUtils.equals(tag.getTagType(), "GENDER")) {
                    if (subTags == null) {
                         Intrinsics.throwNpe();
                    }

                    for (TagInfo item : subTags) {
                         Integer gender = userInfo.getGender();
                         if (gender != null && gender.intValue() == item.getId()) {
                              TextView tvGender = (TextView) this._$_findCachedViewById(R.id.tv_gender);
                              tvGender.setText(item.getName());
                              break;
                         }
                    }
               }
          }
     }


     /**
      * Shows the loading state, then combines four sources with Observable.zip, which waits for
      * one item from each and fails as a whole if any of them fails. Results arrive on the main
      * thread through schedulersIoMain and stop once bindToLifecycle ends the stream.
      */
     private final void loadData() {
          ((LoadingView) this._$_findCachedViewById(R.id.cv_loadingView)).showLoading();
          List<TagInfo> cachedTags = TagCacheManager.INSTANCE.getRegionTags();
          Observable regionTagsSource;
          // Region tags come from the cache when present, otherwise from the server
          if (ScreenUtils.INSTANCE.isEmpty(cachedTags)) {
               regionTagsSource = TagRepository.INSTANCE.getRegionTags();
          } else {
               if (cachedTags == null) {
                    Intrinsics.throwNpe();
               }

               // Observable.just emits the cached list once, giving zip its single region item
               // without a request.
               regionTagsSource = Observable.just(cachedTags);
          }

          // onDataLoaded reads component1 to component4 as age/gender tags, profession tags,
          // region tags and the user, the same order as the arguments given to zip here.
          Observable observable = Observable.zip(TagRepository.INSTANCE.getAgeGenderTags(), TagRepository.INSTANCE.getProfessionTags(), regionTagsSource, UserRepository.INSTANCE.getUserInfo(null), UserRepositoryZipper.INSTANCE).compose(RxUtils.schedulersIoMain()).compose(this.bindToLifecycle());
          SubscribersKt.subscribeBy(observable, new Function1<Throwable, Unit>() {
               public Unit invoke(Throwable it) {
                    this.onError(it);
                    return Unit.INSTANCE;
               }

               // Any failure among the four sources switches to the error view, whose reload calls
               // loadData again.
               public final void onError(@NotNull Throwable it) {
                    ((LoadingView) UserDetailActivity.this._$_findCachedViewById(R.id.cv_loadingView)).showError();
               }
          }, () -> Unit.INSTANCE, new Function1<Tuple4<List<TagInfo>, List<TagInfo>, List<TagInfo>, UserInfo>, Unit>() {
               public Unit invoke(Tuple4<List<TagInfo>, List<TagInfo>, List<TagInfo>, UserInfo> result) {
                    this.onDataLoaded(result);
                    return Unit.INSTANCE;
               }

               public final void onDataLoaded(Tuple4<List<TagInfo>, List<TagInfo>, List<TagInfo>, UserInfo> result) {
                    List<TagInfo> genderAgeTagList = result.component1();
                    List<TagInfo> professionTagList = result.component2();
                    List<TagInfo> regionTagList = result.component3();
                    UserInfo userInfo = result.component4();
                    // The fields are set before the views are filled. Region tags are written back
                    // to the cache after every success, even when they came from it.
                    mUserInfo = userInfo;
                    mAgeGenderTagList = genderAgeTagList;
                    mProfessionTagList = professionTagList;
                    mRegionTagList = regionTagList;
                    TagCacheManager.INSTANCE.saveRegionTags(regionTagList);
                    initShowBaseInfo(userInfo);
                    initShowAgeGenderInfo(genderAgeTagList, userInfo);
                    ((LoadingView) UserDetailActivity.this._$_findCachedViewById(R.id.cv_loadingView)).hideLoading(true);
               }
          });
     }


     /**
      * The result goes to callback as (success, message). Callbacks run on the main thread through
      * schedulersIoMain and stop once the lifecycle binding ends.
      */
     private final void saveUserInfo(UserInfo userInfo, final Function2<? super Boolean, ? super String, Unit> callback) {
          // These are nulled on the object passed in, which for every caller here is mUserInfo
          // itself, so after any save the in-memory profile no longer holds them.
          userInfo.setMobile(null);
          userInfo.setRegionTags(null);
          userInfo.setPositionTags(null);
          Observable observable = UserRepository.INSTANCE.saveUserInfo(userInfo, null).compose(RxUtils.schedulersIoMain()).compose(this.bindToLifecycle());
          SubscribersKt.subscribeBy(observable, new Function1<Throwable, Unit>() {
               public Unit invoke(Throwable it) {
                    this.onError(it);
                    return Unit.INSTANCE;
               }

               public final void onError(@NotNull Throwable it) {
                    // Every error reaches the callback as false with the throwable's message,
                    // which may be null, so each caller supplies its own fallback text.
                    callback.invoke(false, it.getMessage());
               }
          }, () -> Unit.INSTANCE, new Function1<Boolean, Unit>() {
               public Unit invoke(Boolean it) {
                    this.onSuccess(it);
                    return Unit.INSTANCE;
               }

               // A false answer is a failed save, as in uploadUserAvatar; its message is null, so
               // the caller falls back to its own failure text.
               public final void onSuccess(Boolean it) {
                    callback.invoke(it, it ? "保存信息成功" : null);
               }
          });
     }


     /**
      * Saves the nickname typed into NicknameClickListener's input: shown at once, rolled back if
      * the save fails. The name is also shown elsewhere (My), which learns of it by
      * UpdateUserInfoEvent.
      */
     final void saveNickname(final String nickname) {
          final UserInfo userInfo = mUserInfo;
          // Nothing to save into before the profile has loaded.
          if (userInfo == null) {
               return;
          }

          final String oldNickname = userInfo.getNickName();
          final TextView tvNickname = (TextView) this._$_findCachedViewById(R.id.tv_nickname);
          final CharSequence oldNicknameText = tvNickname.getText();
          // The view and the model change before the save; the lambda restores both from
          // oldNickname and oldNicknameText if the save fails.
          tvNickname.setText(nickname);
          userInfo.setNickName(nickname);
          saveUserInfo(userInfo, (isSuccess, errMsg) -> {
               if (isSuccess) {
                    // UserInfoHelper's stored name is updated only once the server has accepted
                    // the save.
                    UserInfoHelper.INSTANCE.setUserName(nickname);
                    EventBus.getDefault().post(new UpdateUserInfoEvent(UserInfoHelper.INSTANCE.getUid()));
               } else {
                    userInfo.setNickName(oldNickname);
                    tvNickname.setText(oldNicknameText);
                    AndroidExtensionsKt.showToast$default(UserDetailActivity.this, errMsg == null ? "保存昵称失败，请重试" : errMsg, 0, 2, null);
               }
               return Unit.INSTANCE;
          });
     }


     /**
      * Shows the cropped file at once, uploads it under a random key, then saves the string the
      * upload returns as coverUrl. An error or a false result restores the old cover and its
      * image; with no old cover, the new picture stays on screen.
      */
     private final void uploadUserAvatar(File cropFile) {
          this.glideShowUserAvatar(cropFile.getAbsolutePath());
          UserInfo userInfo = this.mUserInfo;
          if (userInfo == null) {
               // Requires a loaded profile; throwNpe throws if the crop result arrives before
               // loadData has succeeded.
               Intrinsics.throwNpe();
          }

          final String oldCoverUrl = userInfo.getCoverUrl();
          String absolutePath = cropFile.getAbsolutePath();
          // The object key is user_avatar/ followed by a random UUID and .jpg, so repeated uploads
          // never share a name. The profile save in flatMap starts only after the upload emits.
          Observable observable = ((Observable) OssRepository.INSTANCE.uploadFile(absolutePath, "user_avatar/" + UUID.randomUUID() + ".jpg").compose(RxUtils.schedulersIoMain()).compose(this.bindToLifecycle())).flatMap(new Function<String, Observable>() {
               public final Observable apply(@NotNull String objectKey) {
                    Observable saveObservable = null;
                    UserInfo info = mUserInfo;
                    if (info != null) {
                         // The same three fields are cleared as in saveUserInfo before the new
                         // coverUrl is sent.
                         info.setMobile(null);
                         info.setRegionTags(null);
                         info.setPositionTags(null);
                         info.setCoverUrl(objectKey);
                         saveObservable = UserRepository.INSTANCE.saveUserInfo(info, null).compose(RxUtils.schedulersIoMain());
                    }

                    return saveObservable;
               }
          });
          SubscribersKt.subscribeBy(observable, new Function1<Throwable, Unit>() {
               public Unit invoke(Throwable it) {
                    this.onError(it);
                    return Unit.INSTANCE;
               }

               public final void onError(@NotNull Throwable it) {
                    String coverUrl = oldCoverUrl;
                    if (coverUrl != null) {
                         UserInfo info = mUserInfo;
                         if (info == null) {
                              Intrinsics.throwNpe();
                         }

                         info.setCoverUrl(coverUrl);
                         ImageLoader.INSTANCE.loadImage(coverUrl, new Function1<String, Unit>() {
                              public Unit invoke(String fullUrl) {
                                   this.showAvatar(fullUrl);
                                   return Unit.INSTANCE;
                              }

                              public final void showAvatar(@Nullable String fullUrl) {
                                   glideShowUserAvatar(fullUrl);
                              }
                         });
                    }

                    // Only an ApiResultFailException with a message has that message shown; every
                    // other error gets the fixed avatar failure text.
                    ApiResultFailException apiException = it instanceof ApiResultFailException ? (ApiResultFailException) it : null;
                    String message;
                    if (apiException == null || (message = apiException.getMessage()) == null) {
                         message = "上传头像失败，请重试";
                    }

                    AndroidExtensionsKt.showToast$default(UserDetailActivity.this, message, 0, 2, null);
               }
          }, () -> Unit.INSTANCE, new Function1<Boolean, Unit>() {
               public Unit invoke(Boolean it) {
                    this.onUploaded(it);
                    return Unit.INSTANCE;
               }

               public final void onUploaded(Boolean it) {
                    // true means the server accepted the new cover; false means it refused, and
                    // the old avatar comes back as in onError.
                    if (it) {
                         EventBus.getDefault().post(new UpdateUserInfoEvent(UserInfoHelper.INSTANCE.getUid()));
                    } else {
                         String coverUrl = oldCoverUrl;
                         if (coverUrl != null) {
                              UserInfo info = mUserInfo;
                              if (info == null) {
                                   Intrinsics.throwNpe();
                              }

                              info.setCoverUrl(coverUrl);
                              ImageLoader.INSTANCE.loadImage(coverUrl, new Function1<String, Unit>() {
                                   public Unit invoke(String fullUrl) {
                                        this.showAvatar(fullUrl);
                                        return Unit.INSTANCE;
                                   }

                                   public final void showAvatar(@Nullable String fullUrl) {
                                        glideShowUserAvatar(fullUrl);
                                   }
                              });
                         }

                         AndroidExtensionsKt.showToast$default(UserDetailActivity.this, "上传头像失败，请重试", 0, 2, null);
                    }

               }
          });
     }


     /**
      * Loads url into the avatar view cropped to a circle, with the default avatar as placeholder
      * and error image. The RESULT disk strategy caches the transformed image rather than the
      * source.
      */
     private final void glideShowUserAvatar(String url) {
          Glide.with((FragmentActivity) this).load(url).placeholder(R.drawable.ic_def_avatar).error(R.drawable.ic_def_avatar).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).transform(new CropCircleTransformation(this)).into((ImageView) this._$_findCachedViewById(R.id.iv_userAvatar));
     }


     private final void cropPic(Uri uri) {
          // Each crop gets its own _CROP file, so the crop output never overwrites the camera
          // photo that is its input.
          this.mCropFile = this.createImageFile(true);
          File cropFile = this.mCropFile;
          if (cropFile != null) {
               // Asks for a square 300 by 300 crop. Because return-data is false, the image comes
               // back as the file named in output rather than inside the result Intent.
               Intent intent = new Intent("com.android.camera.action.CROP");
               intent.putExtra("crop", "true");
               intent.putExtra("aspectX", 1);
               intent.putExtra("aspectY", 1);
               intent.putExtra("outputX", 300);
               intent.putExtra("outputY", 300);
               intent.putExtra("return-data", false);
               intent.putExtra("scale", true);
               intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
               if (Build.VERSION.SDK_INT >= 24) {
                    // On API 24 and up the given uri is used as it is: a FileProvider uri for a
                    // camera photo, or the album's own content uri.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(uri, "image/*");
               } else {
                    // Below Android N the camera photo is passed as a plain file uri; album picks keep their own uri
                    intent.setDataAndType(this.mCameraFile != null ? Uri.fromFile(this.mCameraFile) : uri, "image/*");
               }

               intent.putExtra("output", (Parcelable) Uri.fromFile(cropFile));
               // The result returns under REQUEST_CODE_CROP, where mCropFile existing on disk
               // counts as success.
               this.startActivityForResult(intent, REQUEST_CODE_CROP);
          }

     }


     /**
      * Builds a path under the root directory, creating the directory if it is missing, but does
      * not create the file. The name is IMG_, then a yyyyMMdd_HHmmss timestamp, then _CROP for
      * crop output, then .jpg. Any exception is printed and gives null, which each caller checks
      * before use.
      */
     private final File createImageFile(boolean isCrop) {
          File imageFile;

          try {
               File rootDir = new File(this.getMRootDir());
               if (!rootDir.exists()) {
                    rootDir.mkdirs();
               }

               // Second-level timestamps mean two calls of the same kind within one second produce
               // the same path.
               String timeStamp = (new SimpleDateFormat("yyyyMMdd_HHmmss")).format(new Date());
               // 是裁剪
               if (isCrop) {
                    imageFile = new File(rootDir.getAbsolutePath() + File.separator + "IMG_" + timeStamp + "_CROP" + ".jpg");
               } else {
                    imageFile = new File(rootDir.getAbsolutePath() + File.separator + "IMG_" + timeStamp + ".jpg");
               }
          } catch (Exception e) {
               e.printStackTrace();
               imageFile = null;
          }

          return imageFile;
     }


     @Override
     protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
          super.onActivityResult(requestCode, resultCode, data);
          // The chain runs camera or album, then crop, then upload. Each branch decides success by
          // checking that its file exists or that data carries a uri, and shows a retry toast
          // otherwise.
          switch (requestCode) {
               case REQUEST_CODE_CAMERA:
                    if (this.mCameraFile != null) {
                         File cameraFile = this.mCameraFile;
                         if (cameraFile == null) {
                              Intrinsics.throwNpe();
                         }

                         if (cameraFile.exists()) {
                              File file = this.mCameraFile;
                              if (file == null) {
                                   Intrinsics.throwNpe();
                              }

                              // The existing camera file is turned into a content uri for the crop
                              // activity, using the same authority text as AUTHORITY.
                              Uri fileProviderUri = FileProvider.getUriForFile(this, "com.bribemex.wcsc.fileProvider", file);
                              this.cropPic(fileProviderUri);
                              break;
                         }
                    }

                    AndroidExtensionsKt.showToast$default(this, "拍照失败了，请重试", 0, 2, null);
                    break;
               case REQUEST_CODE_ALBUM:
                    if (data != null && data.getData() != null) {
                         Uri albumUri = data.getData();
                         // Clearing the camera file makes cropPic below API 24 use this album uri
                         // rather than a photo left from an earlier capture.
                         this.mCameraFile = null;
                         this.cropPic(albumUri);
                    } else {
                         AndroidExtensionsKt.showToast$default(this, "拍照裁剪失败了，请重试", 0, 2, null);
                    }
                    break;
               case REQUEST_CODE_CROP:
                    if (this.mCropFile != null) {
                         File cropFile = this.mCropFile;
                         if (cropFile == null) {
                              Intrinsics.throwNpe();
                         }

                         // Only a crop file that now exists is uploaded; a missing one means the
                         // crop did not write it.
                         if (cropFile.exists()) {
                              File file = this.mCropFile;
                              if (file == null) {
                                   Intrinsics.throwNpe();
                              }

                              this.uploadUserAvatar(file);
                              break;
                         }
                    }

                    AndroidExtensionsKt.showToast$default(this, "拍照裁剪失败了，请重试", 0, 2, null);
                    break;
               default:
                    break;
          }

     }


     private final RxPermissions getMRxPermissions() {
          // The first call creates the RxPermissions instance; later calls return the same one.
          return (RxPermissions) this.mRxPermissions.getValue();
     }


     private final String getMRootDir() {
          // The first call resolves the root directory path; later calls reuse that string.
          return (String) this.mRootDir.getValue();
     }


     private final RxOnActivityResult getMRxOnActivityResult() {
          // Lazily creates the RxOnActivityResult bound to this activity.
          return (RxOnActivityResult) this.mRxOnActivityResult.getValue();
     }


     /**
      * Map from view id to view, created on first lookup and emptied by _$_clearFindViewByIdCache.
      */
     private HashMap _$_findViewCache;


     @Override
     public void _$_clearFindViewByIdCache() {
          // After clearing, every lookup goes back to findViewById and refills the map.
          if (this._$_findViewCache != null) {
               this._$_findViewCache.clear();
          }

     }


     @Override
     public View _$_findCachedViewById(int id) {
          // The map is created on first use, so lookups work without any setup call.
          if (this._$_findViewCache == null) {
               this._$_findViewCache = new HashMap();
          }

          View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
          // A missing id stores null, which counts as absent, so that id is looked up again on
          // every call.
          if (view == null) {
               view = this.findViewById(id);
               this._$_findViewCache.put(Integer.valueOf(id), view);
          }

          return view;
     }

}
