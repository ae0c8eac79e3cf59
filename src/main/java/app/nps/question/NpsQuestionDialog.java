package app.nps.question;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.lanvilix.yunzy.R;
import cn.npsmeter.sdk.view.NpsMeterNpsView;
import cn.npsmeter.sdk.view.NpsMeterQuestionView;
import cn.npsmeter.sdk.view.NpsMeterSelectView;
import cn.npsmeter.sdk.view.NpsMeterTextView;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import nps.NpsCloseType;

import cn.npsmeter.sdk.api.QuestionResponseModel;
import cn.npsmeter.sdk.api.NpsApi;
import cn.npsmeter.sdk.api.ConfigResponseModel.ConfigModel;

@Metadata(d1 = "\0|\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\u0010\0\n\u0002\b\u0004\n\u0002\u0010\u0007\n\u0002\b\u0002\n\u0002\u0010\u0014\n\u0002\b\b\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\0 12\u00020\u0001:\u00011B\u0005\u00a2\u0006\u0002\u0010\u0002J!\u0010\u0015\u001a\u00020\n2\b\u0010\u0016\u001a\u0004\u0018\u00010\u00172\b\u0010\u0015\u001a\u0004\u0018\u00010\u0018H\u0002\u00a2\u0006\u0002\u0010\u0019J\u0010\u0010\u001a\u001a\u00020\n2\u0006\u0010\u001b\u001a\u00020\u0006H\u0002J\u0010\u0010\u001c\u001a\u00020\u001d2\u0006\u0010\u001e\u001a\u00020\u001dH\u0002J0\u0010\u001f\u001a\u00020 2\b\b\u0002\u0010!\u001a\u00020\u001d2\b\b\u0002\u0010\"\u001a\u00020\u001d2\b\b\u0002\u0010#\u001a\u00020\u001d2\b\b\u0002\u0010$\u001a\u00020\u001dH\u0002J\u0010\u0010%\u001a\u00020\n2\u0006\u0010&\u001a\u00020\u000eH\u0016J\u0012\u0010'\u001a\u00020\n2\b\u0010(\u001a\u0004\u0018\u00010)H\u0016J&\u0010*\u001a\u0004\u0018\u00010+2\u0006\u0010,\u001a\u00020-2\b\u0010.\u001a\u0004\u0018\u00010/2\b\u0010(\u001a\u0004\u0018\u00010)H\u0016J\b\u00100\u001a\u00020\nH\u0016R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001a\u0010\u0007\u001a\u000e\u0012\u0004\u0012\u00020\t\u0012\u0004\u0012\u00020\n0\bX\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\fX\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\r\u001a\u00020\u000eX\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u000f\u001a\u00020\u0010X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u0011\u001a\u00020\u0012X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u0013\u001a\u00020\u0014X\u0082.\u00a2\u0006\u0002\n\0\u00a8\u00062", d2 = {"Lcn/npsmeter/sdk/view/NpsQuestionAlertView;", "Landroidx/fragment/app/DialogFragment;", "()V", "answerButton", "Landroid/widget/RelativeLayout;", "canAnswer", "", "closeAction", "Lkotlin/Function1;", "Lcn/npsmeter/sdk/NPSCloseType;", "", "config", "Lcn/npsmeter/sdk/api/ConfigResponseModel$ConfigModel;", "mContext", "Landroid/content/Context;", "progressBar", "Landroid/widget/ProgressBar;", "question", "Lcn/npsmeter/sdk/api/QuestionResponseModel$QuestionModel;", "questionView", "Lcn/npsmeter/sdk/view/NpsMeterQuestionView;", "answer", "rating", "", "", "(Ljava/lang/Integer;Ljava/lang/Object;)V", "changeSubmitButton", "canSubmit", "dp2px", "", "dpVal", "getCornerRadii", "", "leftTop", "rightTop", "leftBottom", "rightBottom", "onAttach", "context", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "onCreateView", "Landroid/view/View;", "inflater", "Landroid/view/LayoutInflater;", "container", "Landroid/view/ViewGroup;", "onStart", "Companion", "npsmetersdk_release"}, k = 1, mv = {1, 5, 1}, xi = 48)
public final class NpsQuestionDialog extends DialogFragment {
   private RelativeLayout answerButton;
   private QuestionResponseModel.QuestionModel question;
   private NpsMeterQuestionView questionView;
   private ConfigModel config;
   private ProgressBar progressBar;
   private Function1<? super NpsCloseType, Unit> closeAction;
   private boolean canAnswer;
   private Context mContext;
   @NotNull
   public static final NpsQuestionDialog.Companion companion = new NpsQuestionDialog.Companion((DefaultConstructorMarker) null);

   private final float[] getCornerRadii(float leftTop, float rightTop, float leftBottom, float rightBottom) {
      return new float[]{this.dp2px(leftTop), this.dp2px(leftTop), this.dp2px(rightTop), this.dp2px(rightTop), this.dp2px(rightBottom), this.dp2px(rightBottom), this.dp2px(leftBottom), this.dp2px(leftBottom)};
   }

   // Each set bit of mask replaces that argument with its default radius.
   public static float[] getCornerRadiiWithDefaults(NpsQuestionDialog dialog, float leftTop, float rightTop, float leftBottom, float rightBottom, int mask, Object marker) {
      if ((mask & 1) != 0) {
         leftTop = 12.0F;
      }

      if ((mask & 2) != 0) {
         rightTop = 12.0F;
      }

      if ((mask & 4) != 0) {
         leftBottom = 0.0F;
      }

      if ((mask & 8) != 0) {
         rightBottom = 0.0F;
      }

      return dialog.getCornerRadii(leftTop, rightTop, leftBottom, rightBottom);
   }

   private final float dp2px(float dpVal) {
      Context context = this.mContext;
      return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, context.getResources().getDisplayMetrics());
   }

   private final void updateSubmitButton(boolean canSubmit) {
      GradientDrawable drawable = new GradientDrawable();
      this.canAnswer = canSubmit;
      if (canSubmit) {
         drawable.setColor(this.config.getMainColor());
      } else {
         // Dimmed button color while no answer can be submitted.
         drawable.setColor(this.config.getMainColor() & 0xB2FFFFFF);
      }

      Resources resources = this.getResources();
      DisplayMetrics displayMetrics = resources.getDisplayMetrics();
      drawable.setCornerRadius(displayMetrics.density * 4.0F);
      this.answerButton.setBackground(drawable);
   }

   public static final void sendAnswer(NpsQuestionDialog dialog, Integer rating, Object answer) {
      dialog.submitAnswer(rating, answer);
   }

   public static final void setSubmitEnabled(NpsQuestionDialog dialog, boolean enabled) {
      dialog.updateSubmitButton(enabled);
   }

   private final void submitAnswer(Integer rating, Object answer) {
      // Questions with a submit button only send once answering is allowed.
      if (!this.canAnswer) {
         if (this.question.hasCommitButton()) {
            return;
         }
      }

      this.progressBar.setVisibility(View.VISIBLE);
      NpsApi api = NpsApi.INSTANCE;
      String configId = this.config.getId();
      String questionId = String.valueOf(this.question.getId());
      int answerId = this.question.getAnswerId();
      Context context = this.mContext;

      class AnswerCallback extends Lambda implements Function2 {
         @Override
         public Object invoke(Object questionModel, Object message) {
            this.handleResult((QuestionResponseModel.QuestionModel) questionModel, (String) message);
            return Unit.INSTANCE;
         }

         public final void handleResult(@Nullable QuestionResponseModel.QuestionModel questionModel, @Nullable String message) {
            if (!NpsQuestionDialog.this.isAdded() || NpsQuestionDialog.this.isRemoving()) {
               return;
            }
            ProgressBar bar = NpsQuestionDialog.getProgressBar(NpsQuestionDialog.this);
            bar.setVisibility(View.GONE);
            if (questionModel != null) {
               if (questionModel.getFinish() == 1) {
                  NpsDataCommon dataCommon = NpsDataCommon.INSTANCE;
                  String id = NpsQuestionDialog.getConfig(NpsQuestionDialog.this).getId();
                  Context hostContext = NpsQuestionDialog.getHostContext(NpsQuestionDialog.this);
                  dataCommon.save(id, hostContext);
                  NpsQuestionDialog.getCloseAction(NpsQuestionDialog.this).invoke(NpsCloseType.Finish);
                  FragmentManager fragmentManager = NpsQuestionDialog.this.getFragmentManager();
                  NpsResultDialog.Companion resultCompanion = NpsResultDialog.INSTANCE;
                  ConfigModel configModel = NpsQuestionDialog.getConfig(NpsQuestionDialog.this);
                  NpsResultDialog resultDialog = resultCompanion.newInstance(configModel);
                  resultDialog.show(fragmentManager, "");
               } else {
                  // Another question follows: show it in a new dialog.
                  FragmentManager fragmentManager = NpsQuestionDialog.this.getFragmentManager();
                  NpsQuestionDialog.Companion questionCompanion = NpsQuestionDialog.companion;
                  ConfigModel configModel = NpsQuestionDialog.getConfig(NpsQuestionDialog.this);
                  Function1<? super NpsCloseType, Unit> action = NpsQuestionDialog.getCloseAction(NpsQuestionDialog.this);
                  NpsQuestionDialog nextDialog = questionCompanion.newInstance(questionModel, configModel, action);
                  nextDialog.show(fragmentManager, "");
               }

               NpsQuestionDialog.this.dismiss();
            } else {
               Context hostContext = NpsQuestionDialog.getHostContext(NpsQuestionDialog.this);
               Toast.makeText(hostContext, message, Toast.LENGTH_LONG).show();
            }

         }

         AnswerCallback() {
            super(2);
         }
      }

      api.answer(configId, questionId, answerId, rating, answer, context, new AnswerCallback());
   }

   private static final void onAnswerClick(NpsQuestionDialog dialog, View view) {
      NpsMeterQuestionView questionView = dialog.questionView;
      dialog.submitAnswer(null, questionView.getAnswer());
   }

   private static final void onCloseClick(NpsQuestionDialog dialog, View view) {
      dialog.closeAction.invoke(NpsCloseType.User);
      dialog.dismiss();
   }

   private static final void onTopCloseClick(NpsQuestionDialog dialog, View view) {
      dialog.closeAction.invoke(NpsCloseType.User);
      dialog.dismiss();
   }

   public static final Function1<? super NpsCloseType, Unit> getCloseAction(NpsQuestionDialog dialog) {
      return dialog.closeAction;
   }

   public static final ConfigModel getConfig(NpsQuestionDialog dialog) {
      return dialog.config;
   }

   public static final Context getHostContext(NpsQuestionDialog dialog) {
      return dialog.mContext;
   }

   public static final ProgressBar getProgressBar(NpsQuestionDialog dialog) {
      return dialog.progressBar;
   }

   public static final void setCloseAction(NpsQuestionDialog dialog, Function1<? super NpsCloseType, Unit> action) {
      dialog.closeAction = action;
   }

   public static final void setConfig(NpsQuestionDialog dialog, ConfigModel configModel) {
      dialog.config = configModel;
   }

   public static final void setQuestion(NpsQuestionDialog dialog, QuestionResponseModel.QuestionModel questionModel) {
      dialog.question = questionModel;
   }

   @Override
   public void onAttach(@NotNull Context context) {
      this.mContext = context;
      super.onAttach(context);
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen);
   }

   @Override
   @Nullable
   public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      if (savedInstanceState != null) {
         this.dismiss();
         return null;
      } else {
         View view = inflater.inflate(R.layout.view_question, container, false);
         LinearLayout logo = (LinearLayout) view.findViewById(R.id.logo);
         if (this.config.getShowLogo() == 1) {
            logo.setVisibility(View.VISIBLE);
            RelativeLayout logoBackground = (RelativeLayout) view.findViewById(R.id.logo_background);
            logoBackground.setBackgroundColor(this.config.getBackgroundColor());
         } else {
            logo.setVisibility(View.GONE);
         }

         TextView titleView = (TextView) view.findViewById(R.id.title);
         titleView.setText(this.question.getTitle());
         titleView.getPaint().setFakeBoldText(true);
         titleView.setTextColor(this.config.getTitleColor());
         Resources resources = this.getResources();
         DisplayMetrics metrics = resources.getDisplayMetrics();
         int widthDp = (int) ((float) metrics.widthPixels / metrics.density);
         int heightDp = (int) ((float) metrics.heightPixels / metrics.density);
         // The content width is capped at 600dp on wide screens.
         boolean isWide;
         if (widthDp > 600) {
            isWide = true;
            widthDp = 600;
         } else {
            isWide = false;
         }

         RelativeLayout button = (RelativeLayout) view.findViewById(R.id.answer_button);
         this.answerButton = button;
         button.setOnClickListener(v -> onAnswerClick(this, v));
         this.updateSubmitButton(false);
         ((ImageView) view.findViewById(R.id.close_button)).setOnClickListener(v -> onCloseClick(this, v));
         view.findViewById(R.id.view_top_close).setOnClickListener(v -> onTopCloseClick(this, v));
         RelativeLayout topView = (RelativeLayout) view.findViewById(R.id.top_view);
         topView.setBackgroundColor(this.config.getBackgroundColor());
         int backgroundColor = this.config.getBackgroundColor();
         GradientDrawable bgDrawable = new GradientDrawable();
         bgDrawable.setCornerRadii(getCornerRadiiWithDefaults(this, 0.0F, 0.0F, 0.0F, 0.0F, 15, null));
         bgDrawable.setColor(backgroundColor);
         topView.setBackground(bgDrawable);
         RelativeLayout commit_view = (RelativeLayout) view.findViewById(R.id.commit_view);
         if (this.question.hasCommitButton()) {
            commit_view.setBackgroundColor(this.config.getBackgroundColor());
         } else {
            commit_view.setVisibility(View.GONE);
         }

         TextView logoText = (TextView) view.findViewById(R.id.logo_text);
         logoText.setTextColor(this.config.getMainColor());
         TextView textPowered = (TextView) view.findViewById(R.id.powered);
         textPowered.setTextColor(this.config.getMainColor());
         textPowered.setAlpha(0.3F);
         String type = this.question.getType();
         if (type != null) {
            switch (type) {
               case "select": {
                  heightDp -= 52;
                  Function1<Boolean, Unit> onSelectListener = canSubmit -> Unit.INSTANCE;
                  Function1<String, Unit> textChangeListener = text -> {
                     NpsQuestionDialog.sendAnswer(this, null, new String[]{text});
                     return Unit.INSTANCE;
                  };
                  this.questionView = new NpsMeterSelectView(this.question, this.mContext, this.config, isWide, widthDp, heightDp - 8 - 90 - 80, false, onSelectListener, textChangeListener);
                  break;
               }
               case "ces": {
                  Function1<Integer, Unit> cesRatingListener = rating -> {
                     NpsQuestionDialog.sendAnswer(this, rating, null);
                     return Unit.INSTANCE;
                  };
                  this.questionView = new NpsMeterNpsView(this.question, this.mContext, this.config, isWide, widthDp, cesRatingListener);
                  break;
               }
               case "nps": {
                  Function1<Integer, Unit> npsRatingListener = rating -> {
                     NpsQuestionDialog.sendAnswer(this, rating, null);
                     return Unit.INSTANCE;
                  };
                  this.questionView = new NpsMeterNpsView(this.question, this.mContext, this.config, isWide, widthDp, npsRatingListener);
                  break;
               }
               case "text": {
                  Function1<Boolean, Unit> submitStateListener = canSubmit -> {
                     NpsQuestionDialog.setSubmitEnabled(this, canSubmit);
                     return Unit.INSTANCE;
                  };
                  this.questionView = new NpsMeterTextView(this.question, this.mContext, this.config, submitStateListener);
                  break;
               }
               case "checkbox": {
                  heightDp -= 52;
                  Function1<Boolean, Unit> submitStateListener = canSubmit -> {
                     NpsQuestionDialog.setSubmitEnabled(this, canSubmit);
                     return Unit.INSTANCE;
                  };
                  Function1<String, Unit> onCheckboxListener = text -> Unit.INSTANCE;
                  this.questionView = new NpsMeterSelectView(this.question, this.mContext, this.config, isWide, widthDp, heightDp - 8 - 64 - 90 - 80, true, submitStateListener, onCheckboxListener);
                  break;
               }
               default:
                  break;
            }
         }

         RelativeLayout questionLayout = (RelativeLayout) view.findViewById(R.id.question);
         questionLayout.addView(this.questionView);
         this.progressBar = new ProgressBar(this.getContext());
         this.progressBar.setIndeterminate(true);
         RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
         RelativeLayout relativeLayout = new RelativeLayout(this.getContext());
         relativeLayout.setGravity(Gravity.CENTER);
         relativeLayout.addView(this.progressBar);
         questionLayout.addView(relativeLayout, par);
         this.progressBar.setVisibility(View.GONE);
         return view;
      }
   }

   @Override
   public void onStart() {
      super.onStart();
      Dialog dialog = this.getDialog();
      Window window = dialog.getWindow();
      WindowManager.LayoutParams params = window.getAttributes();
      params.gravity = Gravity.BOTTOM;
      int width = this.requireActivity().getWindowManager().getDefaultDisplay().getWidth();
      params.width = Math.min((int) this.dp2px(600.0F), width);
      window.setAttributes(params);
   }

   @Metadata(d1 = "\0,\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J*\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0012\u0010\t\u001a\u000e\u0012\u0004\u0012\u00020\u000b\u0012\u0004\u0012\u00020\f0\n\u00a8\u0006\r", d2 = {"Lcn/npsmeter/sdk/view/NpsQuestionAlertView$Companion;", "", "()V", "newInstance", "Lcn/npsmeter/sdk/view/NpsQuestionAlertView;", "questionModel", "Lcn/npsmeter/sdk/api/QuestionResponseModel$QuestionModel;", "configModel", "Lcn/npsmeter/sdk/api/ConfigResponseModel$ConfigModel;", "closeAction", "Lkotlin/Function1;", "Lcn/npsmeter/sdk/NPSCloseType;", "", "npsmetersdk_release"}, k = 1, mv = {1, 5, 1}, xi = 48)
   public static final class Companion {
      @NotNull
      public final NpsQuestionDialog newInstance(@NotNull QuestionResponseModel.QuestionModel questionModel, @NotNull ConfigModel configModel, @NotNull Function1<? super NpsCloseType, Unit> closeAction) {
         NpsQuestionDialog alert = new NpsQuestionDialog();
         NpsQuestionDialog.setQuestion(alert, questionModel);
         NpsQuestionDialog.setConfig(alert, configModel);
         NpsQuestionDialog.setCloseAction(alert, closeAction);
         return alert;
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
