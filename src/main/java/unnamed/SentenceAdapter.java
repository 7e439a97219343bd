/*
 * Lists sentence pairs, each row showing an English line and its translation, both passed through
 * ExtendedMarkupSpanParser. A flag picks between the full sentence and a stripped version. A
 * separate int decides whether the translation line is shown, and both setters redraw all rows.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.mocks.MocksSentences;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SentenceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MocksSentences> sentences;
    /**
     * False by default, so sentences are shown with their [o] segments removed.
     */
    private boolean showTranslation;
    /**
     * Unset ints start at 0, so translations are hidden until a non-zero value is set.
     */
    private int translationVisibility;

    public SentenceAdapter(Context context) {
        this.context = context;
        sentences = new ArrayList<MocksSentences>();
        showTranslation = false;
    }

    public void setSentences(List<MocksSentences> sentences) {
        this.sentences = sentences;
        notifyDataSetChanged();
    }

    public void setShowTranslation(boolean isShow) {
        showTranslation = isShow;
        notifyDataSetChanged();
    }

    public void setTranslationVisibility(int visibility) {
        translationVisibility = visibility;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mock_topic_original, parent, false);
        return new SentenceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof SentenceViewHolder) {
            MocksSentences item = sentences.get(position);
            SentenceViewHolder myHolder = (SentenceViewHolder)holder;
            // In translation mode the sentence keeps all its markup tags for the span parser.
            if(showTranslation) {
                myHolder.englishView.setText(ExtendedMarkupSpanParser.applyMarkupSpans(item.getSentence()));
                myHolder.translateView.setText(ExtendedMarkupSpanParser.applyMarkupSpans(item.getTranslation()));
            }
            else {
                // Drops only the [uo] and [/uo] tags, each becoming a space, while the text
                // between them stays.
                String sentence2 = item.getSentence().replace("[uo]", " ").replace("[/uo]", " ");
                Log.i("TAG", "sentence2 = " + sentence2);
                StringBuffer bf = new StringBuffer(sentence2);
                // Non-greedy, so each match runs from one [o] to the nearest [/o]; without DOTALL,
                // a pair split across a line break is not matched.
                Pattern p = Pattern.compile("\\[o\\].*?\\[/o\\]");
                Matcher m = p.matcher(bf);
                while(m.find()) {
                    bf.replace(m.start(), m.end(), " ");
                    // The buffer changed length, so matching restarts from the beginning and each
                    // pass removes the leftmost pair. Example: 'I [uo]like[/uo] [o]tea[/o] now'
                    // becomes 'I  like    now'.
                    m = p.matcher(bf);
                }
                myHolder.englishView.setText(ExtendedMarkupSpanParser.applyMarkupSpans(bf.toString()));
                myHolder.translateView.setText(ExtendedMarkupSpanParser.applyMarkupSpans(item.getTranslation()));
            }
            // a value of 0 hides the translation line
            if(translationVisibility == 0) {
                myHolder.translateView.setVisibility(View.GONE);
            }
            else {
                // Any non-zero value, including a negative one, shows the translation.
                myHolder.translateView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return sentences != null ? sentences.size() : 0;
    }

    public class SentenceViewHolder extends RecyclerView.ViewHolder {
        public TextView englishView;
        public TextView translateView;

        public SentenceViewHolder(View itemView) {
            super(itemView);
            englishView = (TextView)itemView.findViewById(R.id.english_tv);
            translateView = (TextView)itemView.findViewById(R.id.translate_tv);
        }
    }
}
