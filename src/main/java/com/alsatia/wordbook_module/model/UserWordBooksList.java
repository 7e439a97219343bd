/*
 * Holds the user's word book list, parsed by Gson from the "userWordBookList" key, with each entry
 * a WordBookInfo.
 */
package com.alsatia.wordbook_module.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseParcelableModel;
import com.google.gson.annotations.SerializedName;

/**
 * 用户词书列表
 */
public class UserWordBooksList extends BaseParcelableModel<UserWordBooksList> implements Serializable {

    /**
     * Starts as an empty list, so reading it before parsing gives no entries. The setter can still
     * replace it with null.
     */
    @SerializedName("userWordBookList")
    private List<WordBookInfo> UserWordBookList = new ArrayList<>();

    public List<WordBookInfo> getUserWordBookList() {
        return UserWordBookList;
    }

    public void setUserWordBookList(List<WordBookInfo> userWordBookList) {
        UserWordBookList = userWordBookList;
    }
}
