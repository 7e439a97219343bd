/*
 * Shows one of two lists in a RecyclerView, chosen once by the itemType given to the constructor:
 * 0 shows expression entries as single numbered lines, and any other value shows material entries
 * as a numbered type line plus separate English and Chinese lines. The same itemType picks the
 * holder in onCreateViewHolder and the list counted in getItemCount, so onBindViewHolder only
 * reads the list that matches the holder it receives.
 */
package com.alsatia.specialbreak.special.writing;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.writing.WriteTrainSubQuestExpressionInfoData;
import com.alsatia.specialbreak.moudle.writing.WriteTrainSubQuestMaterialInfoData;

import java.util.ArrayList;

/**
 * 功能：表达列表（itemType 为 0）或素材列表（其他）的适配器
 */

public class WriteTrainExpressionAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Expression entries, read only when itemType is 0; with any other itemType neither
     * getItemCount nor the bound holders touch this list.
     */
    private ArrayList<WriteTrainSubQuestExpressionInfoData> mDatas;
    /**
     * Material entries, read only when itemType is not 0.
     */
    private ArrayList<WriteTrainSubQuestMaterialInfoData> materialInfos;
    private int itemType;

    public WriteTrainExpressionAdapter(Context context, ArrayList<WriteTrainSubQuestExpressionInfoData> mDatas, ArrayList<WriteTrainSubQuestMaterialInfoData> materialInfos, int type) {
        this.mDatas = mDatas;
        this.materialInfos = materialInfos;
        this.context = context;
        this.itemType = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // The viewType argument is not consulted; itemType alone decides which of the two holders
        // is returned, so every row in one adapter shares a single layout.
        View expressionView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.write_expression_recy_item,parent,false);
        View materialView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.write_material_recy_item,parent,false);
        RecyclerView.ViewHolder expressionViewHolder = new ExpressionViewHolder(expressionView);
        RecyclerView.ViewHolder materialViewHolder = new MaterialViewHolder(materialView);

        if (itemType == 0)
        {
            return expressionViewHolder;
        }
        else
        {
            return materialViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        // The holder's class picks the branch here, and since holders are built from itemType, it
        // matches the list counted in getItemCount. Rows are numbered from 1: position 2 gives the
        // prefix "3.", followed directly by the English text and then the Chinese text with no
        // separator. String.concat needs non-null arguments, so these getters must return text.
        if (holder instanceof ExpressionViewHolder)
        {
            ((ExpressionViewHolder) holder).expressionText.setText(String.valueOf(position + 1).concat(".").concat(mDatas.get(position).getExpressionEN()).concat(mDatas.get(position).getExpressionCN()));
        }
        else
        {
            ((MaterialViewHolder) holder).materialTypeText.setText(String.valueOf(position + 1).concat(".").concat(materialInfos.get(position).getMaterialType()));
            ((MaterialViewHolder) holder).materialEnText.setText(materialInfos.get(position).getMaterialEN());
            ((MaterialViewHolder) holder).materialCnText.setText(materialInfos.get(position).getMaterialCN());
        }
    }

    @Override
    public int getItemCount() {
        // Counts the same list that onBindViewHolder reads for this itemType, so every bound
        // position indexes inside that list.
        if (itemType == 0)
        {
            return mDatas.size();
        }
        else
        {
            return materialInfos.size();
        }
    }

    //素材-ViewHolder
    public class MaterialViewHolder extends RecyclerView.ViewHolder{
        private TextView materialTypeText;
        private TextView materialEnText;
        private TextView materialCnText;

        //素材类型、英文、中文
        public MaterialViewHolder(View v){
            super(v);
            materialTypeText = v.findViewById(AppResources.IdRes.write_three_recy_item_materialtype_tv);
            materialEnText = v.findViewById(AppResources.IdRes.write_three_recy_item_material_en_tv);
            materialCnText = v.findViewById(AppResources.IdRes.write_three_recy_item_material_cn_tv);
        }
    }

    //表达-ViewHolder
    public class ExpressionViewHolder extends RecyclerView.ViewHolder{
        private TextView expressionText;

        public ExpressionViewHolder(View v){
            super(v);
            expressionText = v.findViewById(AppResources.IdRes.write_three_recy_item_expression_tv);
        }
    }
}
