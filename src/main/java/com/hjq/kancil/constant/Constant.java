package com.hjq.kancil.constant;

import com.hjq.kancil.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * Placeholder art picked by seed: the same seed (e.g. a job id) always gives the same picture.
 */
public class Constant {
    private static final int[] HEADS = {R.drawable.ic_head_1, R.drawable.ic_head_2, R.drawable.ic_head_3, R.drawable.ic_head_4};
    private static final int[] IMAGES = {R.drawable.image_job_1, R.drawable.image_job_2, R.drawable.image_job_3};

    /** Eight head image keys (drawable ids as strings) in random order. */
    public static List<String> getRandomList() {
        Random random = new Random();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            list.add(HEADS[random.nextInt(HEADS.length)] + "");
        }
        return list;
    }

    public static int getRandomHead(String seed) {
        return HEADS[Math.floorMod(Objects.hashCode(seed), HEADS.length)];
    }

    public static int getRandomMaxImage(String jobId) {
        return IMAGES[Math.floorMod(Objects.hashCode(jobId), IMAGES.length)];
    }
}
