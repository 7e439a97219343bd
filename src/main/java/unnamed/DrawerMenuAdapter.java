/*
 * RecyclerView adapter for the side-drawer list of course modules. Each row shows the module name,
 * its selected state and a left icon chosen by module type. A click on the row passes its module
 * to the registered listener. setItems replaces the whole list and redraws every row; the list
 * starts empty, so getItemCount is 0 until it is set.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsatia.phonetic.model.response.PhoneticInfoModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 发音法全课 目录侧滑栏 Adapter
 */
public class DrawerMenuAdapter extends RecyclerView.Adapter<DrawerMenuAdapter.DrawerMenuViewHolder> {

    private List<PhoneticInfoModule> items;
    private Context context;

    public DrawerMenuAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * 设置Adapter的数据源
     */
    public void setItems(List<PhoneticInfoModule> items) {
        // The caller's list is kept by reference, so later changes the caller makes to it show
        // only after another notify.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public DrawerMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but attachToRoot false, so the row gets the parent's layout
        // params and RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutRes.drawer_menu_item, parent, false);
        DrawerMenuViewHolder viewHolder = new DrawerMenuViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DrawerMenuViewHolder holder, int position) {
        final PhoneticInfoModule module = items.get(position);
        Drawable drawable;
        holder.title.setText(module.getModuleName());
        // Set in both branches because holders are recycled; a row reused from a selected module
        // would otherwise stay selected.
        if (module.isSelected()) {
            holder.title.setSelected(true);
        } else {
            holder.title.setSelected(false);
        }
        int id = -1;
        // Any type other than the first three gets the tone icon. That covers "P_Intonation" and
        // also any unknown value.
        if (module.getModuleType().equals(ApiUrls.MODULE_PHONETIC_SYMBOL)) {
            id = ResourceIds.DrawableRes.voicebook_sidepop_monophonic_icon;
        } else if (module.getModuleType().equals(ApiUrls.MODULE_LIAISON)) {
            id = ResourceIds.DrawableRes.voicebook_sidepop_continuous_icon;
        } else if (module.getModuleType().equals(ApiUrls.MODULE_STRESS)) {
            id = ResourceIds.DrawableRes.voicebook_sidepop_stress_icon;
        } else {
            id = ResourceIds.DrawableRes.voicebook_sidepop_tone_icon;
        }
        drawable = ContextCompat.getDrawable(context, id);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.title.setCompoundDrawables(drawable, null, null, null);
        // A fresh click listener is set on each bind so the click reports the module now bound to
        // this holder.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before setOnItemClickListener is called are ignored.
                if (listener != null) {
                    listener.onItemClick(module);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;

    /**
     * item点击事件的回调
     */
    public interface OnItemClickListener {
        void onItemClick(PhoneticInfoModule module);
    }


    class DrawerMenuViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout root;
        private TextView title;

        public DrawerMenuViewHolder(View itemView) {
            super(itemView);
            root = (LinearLayout) itemView.findViewById(ResourceIds.IdRes.drawer_menu_item_root_ll);
            title = (TextView) itemView.findViewById(ResourceIds.IdRes.drawer_menu_item_tv);
        }
    }
}
