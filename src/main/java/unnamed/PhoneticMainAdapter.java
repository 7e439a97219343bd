/*
 * Card list of phonetic modules: each card shows the module name and an icon chosen from the
 * module type, and a tap hands the whole module to the registered OnItemClickListener. setModules
 * replaces the list and redraws all cards; the listener is read only at tap time, so it may be set
 * before or after data arrives, and with none set a tap does nothing.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.phonetic.model.response.PhoneticInfoModule;

import java.util.ArrayList;
import java.util.List;

public class PhoneticMainAdapter extends RecyclerView.Adapter<PhoneticMainAdapter.PhoneticMainViewHolder>{

    private Context context;
    /**
     * Kept by reference from setModules; a null list shows no cards.
     */
    private List<PhoneticInfoModule> modules;
    private OnItemClickListener itemClickListener;

    public PhoneticMainAdapter(Context context) {
        this.context = context;
        this.modules = new ArrayList<>();
    }

    public void setModules(List<PhoneticInfoModule> modules) {
        this.modules = modules;
        notifyDataSetChanged();
    }

    @Override
    public PhoneticMainViewHolder onCreateViewHolder (ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(PhoneticMainViewHolder holder, int viewType) {
        bindItemViewHolder(holder, viewType);
    }

    public PhoneticMainViewHolder createItemViewHolder (ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(ResourceIds.LayoutRes.activity_phonetic_main_card_view_item, viewGroup, false);
        return new PhoneticMainViewHolder(view);
    }

    public void bindItemViewHolder(PhoneticMainViewHolder holder, int position) {
        final PhoneticInfoModule module = modules.get(position);
        holder.typeName.setText(module.getModuleName());
        // Types are matched by exact, case-sensitive string equality, and getModuleType must not
        // return null. Three known types get their own icons; any other value, including an
        // unrecognised one, falls through to the tone icon.
        if (module.getModuleType().equals("P_PhoneticSymbol")){
            holder.icon.setImageResource(ResourceIds.DrawableRes.voicebook_monophonic_icon);
        } else if(module.getModuleType().equals("P_Liasion")) {
            holder.icon.setImageResource(ResourceIds.DrawableRes.voicebook_continuous_icon);
        } else if(module.getModuleType().equals("P_Stress")){
            holder.icon.setImageResource(ResourceIds.DrawableRes.voicebook_stress_icon);
        }else {
            holder.icon.setImageResource(ResourceIds.DrawableRes.voicebook_tone_icon);
        }
        // Reattached on every bind so a recycled card reports the module it shows now.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(module);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.modules != null? this.modules.size() : 0;
    }

    public void setOnItemClickListener (OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    class PhoneticMainViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout root;
        private ImageView icon;
        private TextView typeName;

        public PhoneticMainViewHolder(View itemView) {
            super(itemView);
            // Lookups are cast to the widget types the card layout is expected to hold.
            root = (RelativeLayout) itemView.findViewById(ResourceIds.IdRes.phonetic_main_card_view_item);
            icon = (ImageView) itemView.findViewById(ResourceIds.IdRes.phonetic_main_card_view_item_iv);
            typeName = (TextView) itemView.findViewById(ResourceIds.IdRes.phonetic_main_card_view_item_type_tv);

        }

    }

    /**
     * Callback for card taps, receiving the module of the tapped card.
     */
    public interface OnItemClickListener{
        void onItemClick(PhoneticInfoModule module);
    }
}
