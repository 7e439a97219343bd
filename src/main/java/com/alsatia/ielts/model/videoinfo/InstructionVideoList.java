/*
 * Gson fills the videoDatas list from the JSON key of that name; there is no setter, so the getter
 * returns null until deserialization sets it.
 */
package com.alsatia.ielts.model.videoinfo;

import java.io.Serializable;
import java.util.List;

import unnamed.BaseParcelableModel;
import com.google.gson.annotations.SerializedName;

public class InstructionVideoList extends BaseParcelableModel<InstructionVideoList> implements Serializable {


    @SerializedName("videoDatas")
    private List<VideoInfo> videoDatas;


    public List<VideoInfo> getVideoDatas() {
        return videoDatas;
    }

}
