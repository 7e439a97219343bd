/*
 * Response envelope with an int code and a list of T. setData is package-private, and toString
 * prints only the data list.
 */
package unnamed;

import com.alsatia.model.BaseModel;

import java.util.ArrayList;

public class ResultData<T> extends BaseModel {

    private int code;
    private ArrayList<T> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ArrayList<T> getData() {
        return data;
    }

    void setData(ArrayList<T> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Body{" +
                "data=" + data +
                '}';
    }
}
