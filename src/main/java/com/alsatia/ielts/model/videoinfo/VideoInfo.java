package com.alsatia.ielts.model.videoinfo;

import java.io.Serializable;

/**
 * One entry of InstructionVideoList's videoDatas; no caller reads its fields.
 */
public class VideoInfo implements Serializable {
}
