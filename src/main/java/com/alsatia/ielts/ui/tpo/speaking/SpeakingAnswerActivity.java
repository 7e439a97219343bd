/*
 * Shows a model answer for a speaking question as text plus a streamed audio clip. A caller
 * launches it through start, which packs the title, answer text and audio URL into the Intent;
 * onCreate reads them back into fields that initViews then binds to the text view and the player.
 * Playback pauses when the activity leaves the foreground and stops when it is destroyed.
 */
package com.alsatia.ielts.ui.tpo.speaking;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alsatia.ielts.AnalyticsEvents;
import com.alsatia.ielts.BaseActivity;
import com.alsatia.ielts.R;
import com.alsatia.ielts.ui.view.AudioPlayerView;

public class SpeakingAnswerActivity extends BaseActivity {

    private String title;
    private String answer;
    private String answerUrl;
    private TextView answerView;
    private AudioPlayerView answerPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Routes the hardware volume keys to the media stream, so they change the answer audio's
        // volume rather than the ringer.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        title = getIntent().getStringExtra("title");
        answer = getIntent().getStringExtra("answer");
        answerUrl = getIntent().getStringExtra("answerUrl");
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * The extra keys here must match the ones read in onCreate; an extra that was never put comes
     * back from getStringExtra as null.
     */
    public static void start(Context context, String title, String answer, String answerUrl) {
        Intent intent = new Intent(context, SpeakingAnswerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("answer", answer);
        intent.putExtra("answerUrl", answerUrl);

        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_speaking_answer;
    }

    @Override
    public void initViews() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        answerPlayer = (AudioPlayerView) findViewById(R.id.pv_answer);
        answerView = (TextView) findViewById(R.id.tv_answer);
        answerView.setText(answer);
        answerPlayer.setHttpPlayingUrl(answerUrl);
        // Each press of the play control is logged as a speaking-play analytics event.
        answerPlayer.setOnPlayClickListener(new AudioPlayerView.OnPlayClickListener() {
            @Override
            public void onClick3() {
                trackEvent(AnalyticsEvents.speakingPlay);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        answerPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        answerPlayer.stop();
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit transition with this activity's own animation pair; it is set
        // right after super.finish so it applies to this close.
        overridePendingTransition(R.anim.null_anim, R.anim.pw_push_out);
    }
}
