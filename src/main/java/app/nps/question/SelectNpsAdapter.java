package app.nps.question;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.yunzy.R;

import java.util.ArrayList;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import cn.npsmeter.sdk.api.ConfigResponseModel;

@Metadata(d1 = "\0V\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\t\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\f\u0012\b\u0012\u00060\u0002R\u00020\u00000\u0001:\u0001&By\u0012\f\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004\u0012\u0006\u0010\u0006\u001a\u00020\u0007\u0012\u0006\u0010\b\u001a\u00020\t\u0012\u0006\u0010\n\u001a\u00020\u000b\u0012\u0006\u0010\f\u001a\u00020\t\u0012!\u0010\r\u001a\u001d\u0012\u0013\u0012\u00110\t\u00a2\u0006\f\b\u000f\u0012\b\b\u0010\u0012\u0004\b\b(\u0011\u0012\u0004\u0012\u00020\u00120\u000e\u0012!\u0010\u0013\u001a\u001d\u0012\u0013\u0012\u00110\u0014\u00a2\u0006\f\b\u000f\u0012\b\b\u0010\u0012\u0004\b\b(\u0015\u0012\u0004\u0012\u00020\u00120\u000e\u00a2\u0006\u0002\u0010\u0016J\b\u0010\u001d\u001a\u00020\u001eH\u0016J\u001c\u0010\u001f\u001a\u00020\u00122\n\u0010 \u001a\u00060\u0002R\u00020\u00002\u0006\u0010!\u001a\u00020\u001eH\u0016J\u001c\u0010\"\u001a\u00060\u0002R\u00020\u00002\u0006\u0010#\u001a\u00020$2\u0006\u0010%\u001a\u00020\u001eH\u0016R,\u0010\r\u001a\u001d\u0012\u0013\u0012\u00110\t\u00a2\u0006\f\b\u000f\u0012\b\b\u0010\u0012\u0004\b\b(\u0011\u0012\u0004\u0012\u00020\u00120\u000e\u00a2\u0006\b\n\0\u001a\u0004\b\u0017\u0010\u0018R\u000e\u0010\b\u001a\u00020\tX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0011\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\b\n\0\u001a\u0004\b\u0019\u0010\u001aR\u000e\u0010\n\u001a\u00020\u000bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\tX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\u001b\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R,\u0010\u0013\u001a\u001d\u0012\u0013\u0012\u00110\u0014\u00a2\u0006\f\b\u000f\u0012\b\b\u0010\u0012\u0004\b\b(\u0015\u0012\u0004\u0012\u00020\u00120\u000e\u00a2\u0006\b\n\0\u001a\u0004\b\u001c\u0010\u0018\u00a8\u0006'", d2 = {"Lcn/npsmeter/sdk/view/SelectNpsAdapter;", "Landroidx/recyclerview/widget/RecyclerView$Adapter;", "Lcn/npsmeter/sdk/view/SelectNpsAdapter$ViewHolder;", "selectList", "Ljava/util/ArrayList;", "Lcn/npsmeter/sdk/view/NpsSelectModel;", "config", "Lcn/npsmeter/sdk/api/ConfigResponseModel$ConfigModel;", "checkbox", "", "dm", "Landroid/util/DisplayMetrics;", "large", "changeButton", "Lkotlin/Function1;", "Lkotlin/ParameterName;", "name", "canSubmit", "", "selectResult", "", "text", "(Ljava/util/ArrayList;Lcn/npsmeter/sdk/api/ConfigResponseModel$ConfigModel;ZLandroid/util/DisplayMetrics;ZLkotlin/jvm/functions/Function1;Lkotlin/jvm/functions/Function1;)V", "getChangeButton", "()Lkotlin/jvm/functions/Function1;", "getConfig", "()Lcn/npsmeter/sdk/api/ConfigResponseModel$ConfigModel;", "list", "getSelectResult", "getItemCount", "", "onBindViewHolder", "holder", "position", "onCreateViewHolder", "parent", "Landroid/view/ViewGroup;", "viewType", "ViewHolder", "npsmetersdk_release"}, k = 1, mv = {1, 5, 1}, xi = 48)
public final class SelectNpsAdapter extends RecyclerView.Adapter<SelectNpsAdapter.ViewHolder> {
    @NotNull
    private final ConfigResponseModel.ConfigModel config;
    private final boolean checkbox;
    @NotNull
    private final DisplayMetrics dm;
    private final boolean large;
    @NotNull
    private final Function1<Boolean, Unit> changeButton;
    @NotNull
    private final Function1<String, Unit> selectResult;
    @NotNull
    private final ArrayList<NpsSelectModel> list;


    public SelectNpsAdapter(@NotNull ArrayList<NpsSelectModel> selectList, @NotNull ConfigResponseModel.ConfigModel config, boolean checkbox, @NotNull DisplayMetrics dm, boolean large,
                 @NotNull Function1<? super Boolean, Unit> changeButton, @NotNull Function1<? super String, Unit> selectResult
    ) {
        super();
        Intrinsics.checkNotNullParameter(selectList, "selectList");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(dm, "dm");
        Intrinsics.checkNotNullParameter(changeButton, "changeButton");
        Intrinsics.checkNotNullParameter(selectResult, "selectResult");

        this.config = config;
        this.checkbox = checkbox;
        this.dm = dm;
        this.large = large;
        this.changeButton = (Function1<Boolean, Unit>) changeButton;
        this.selectResult = (Function1<String, Unit>) selectResult;
        this.list = selectList;
    }

    // Toggles the tapped item; with checkboxes reports whether anything is selected, otherwise reports the item's text
    private static final void onItemClick(NpsSelectModel model, SelectNpsAdapter adapter, View view) {
        Intrinsics.checkNotNullParameter(model, "$model");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        model.setSelected(!model.isSelected());
        if (adapter.checkbox) {
            adapter.notifyDataSetChanged();

            boolean anySelected = false;
            for (NpsSelectModel item : adapter.list) {
                if (item.isSelected()) {
                    anySelected = true;

                }
            }
            adapter.getChangeButton().invoke(anySelected);
        } else {
            adapter.notifyDataSetChanged();
            adapter.getSelectResult().invoke(model.getText());
        }
    }

    @NotNull
    public final Function1<Boolean, Unit> getChangeButton() {
        return this.changeButton;
    }

    @NotNull
    public final ConfigResponseModel.ConfigModel getConfig() {
        return this.config;
    }

    @NotNull
    public final Function1<String, Unit> getSelectResult() {
        return this.selectResult;
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        NpsSelectModel model = this.list.get(position);
        Intrinsics.checkNotNullExpressionValue(model, "this.list[position]");
        holder.getTextView().setText(model.getText());
        ViewGroup.LayoutParams layoutParams = holder.getBackground().getLayoutParams();
        layoutParams.width = (int)model.getWidth();

        layoutParams.height = (int)model.getHeight();
        holder.getBackground().setLayoutParams(layoutParams);



        GradientDrawable gd = new GradientDrawable();
        if (model.isSelected()) {
            gd.setColor(this.config.getSelectedColor());
            holder.getTextView().setTextColor(Color.WHITE);
        } else {
            holder.getTextView().setTextColor(this.config.getTextColor());
            // text colour with its alpha reduced, as a light tint
            gd.setColor(this.config.getTextColor() & 0xFFFFFFF);
        }

        gd.setCornerRadius(this.dm.density * 4);
        holder.getRelative().setBackground(gd);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (this.large) {
            // items sharing a row get a narrower inner margin
            if (model.isDoubleColumn()) {
                if (model.isLeft()) {
                     params.setMargins(
                             (int)((this.dm.density) * 18),
                             (int)(this.dm.density * 4),

                             (int)(this.dm.density * 6),
                             (int)(this.dm.density * 4)
                     );
                } else {
                    params.setMargins((int) (this.dm.density * 6),
                            (int) (this.dm.density * 4),
                            (int) (this.dm.density * 18),
                            (int) (this.dm.density * 4)
                            );
                }

            } else {
                params.setMargins((int)(18 * this.dm.density), (int)(this.dm.density * 4),
                        (int)(this.dm.density * 18), (int)(this.dm.density * 4));
            }

        } else {
            params.setMargins((int) (20 * this.dm.density), (int) (this.dm.density * 4),
                    (int) (this.dm.density * 20), (int) (this.dm.density * 4));
        }


        holder.getRelative().setLayoutParams(params);
        holder.getBackground().setOnClickListener(view -> onItemClick(model, this, view));
    }

    @Override
    public int getItemCount() {
        return this.list.size();

    }

    @Override
    @NotNull
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_nps, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context)\n            .inflate(R.layout.item_select_nps, parent, false)");
        return new ViewHolder(view);
    }

    @Metadata(d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\b\u0086\u0004\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004R\u001a\u0010\u0005\u001a\u00020\u0006X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\nR\u0011\u0010\u000b\u001a\u00020\f\u00a2\u0006\b\n\0\u001a\u0004\b\r\u0010\u000eR\u0011\u0010\u000f\u001a\u00020\u0010\u00a2\u0006\b\n\0\u001a\u0004\b\u0011\u0010\u0012\u00a8\u0006\u0013", d2 = {"Lcn/npsmeter/sdk/view/SelectNpsAdapter$ViewHolder;", "Landroidx/recyclerview/widget/RecyclerView$ViewHolder;", "view", "Landroid/view/View;", "(Lcn/npsmeter/sdk/view/SelectNpsAdapter;Landroid/view/View;)V", "background", "Landroid/widget/RelativeLayout;", "getBackground", "()Landroid/widget/RelativeLayout;", "setBackground", "(Landroid/widget/RelativeLayout;)V", "relative", "Landroid/widget/LinearLayout;", "getRelative", "()Landroid/widget/LinearLayout;", "textView", "Landroid/widget/TextView;", "getTextView", "()Landroid/widget/TextView;", "npsmetersdk_release"}, k = 1, mv = {1, 5, 1}, xi = 48)
    public final class ViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        private final TextView textView;
        @NotNull
        private final LinearLayout relative;
        @NotNull
        private RelativeLayout background;

        public ViewHolder(@NotNull View view) {
            super(view);
            Intrinsics.checkNotNullParameter(SelectNpsAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(view, "view");

            View child = view.findViewById(R.id.text);
            Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.text)");
            this.textView = (TextView)child;
            child = view.findViewById(R.id.relative);
            Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.relative)");
            this.relative = (LinearLayout)child;
            child = view.findViewById(R.id.background);
            Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.background)");
            this.background = (RelativeLayout)child;
        }

        @NotNull
        public final RelativeLayout getBackground() {
            return this.background;
        }

        @NotNull
        public final LinearLayout getRelative() {
            return this.relative;
        }

        @NotNull
        public final TextView getTextView() {
            return this.textView;
        }

        public final void setBackground(@NotNull RelativeLayout background) {
            Intrinsics.checkNotNullParameter(background, "<set-?>");
            this.background = background;
        }
    }
}
