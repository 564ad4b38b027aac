/*
 * Builds frame-by-frame AnimationDrawable objects from numbered drawable resources, for loading
 * spinners and voice-related icons. Each public static method creates a fresh drawable and adds
 * its frames in a fixed order, loading every image through the given Context's resources. It then
 * sets whether the animation loops or plays once, and returns it without starting it. No state is
 * kept between calls, so each call loads its frames again and the caller owns the returned object.
 * Two methods use a fixed 50 ms per frame, while the three voice methods take the per-frame
 * duration from the caller.
 */
package com.synelio.yysmy.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

import com.synelio.yysmy.R;

/**
 * Has no fields. Each factory call returns a new AnimationDrawable, so playback started or stopped
 * on one returned object never affects another.
 */
public class AnimationDrawableUtil {

    /**
     * Returns a looping animation of 31 frames at 50 ms each: loading00 through loading29 in
     * order, with loading11 added twice. One pass lasts 31 × 50 = 1550 ms before it returns to
     * loading00. The caller must attach the drawable to a view and call start(), because nothing
     * here starts it. A null mContext throws NullPointerException at the first getResources()
     * call.
     */
    public static AnimationDrawable getPositionLoad(Context mContext) {
        // The drawable is fully built and configured before it is returned, so a caller never sees
        // a partly filled frame list.
        AnimationDrawable mAnimation;
        // A new instance on every call, so frames and running state are never shared with
        // drawables returned earlier.
        mAnimation = new AnimationDrawable();
        // Frames play in the order they are added, so this addFrame sequence defines what appears
        // on screen. Each image is loaded with getResources().getDrawable(id), which throws
        // Resources.NotFoundException if the id does not resolve. Nothing here catches that
        // exception, so it propagates to the caller.
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loading00), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loading01), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loading02), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loading03), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loading04), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loading05), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loading06), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loading07), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loading08), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loading09), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loading10), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loading11), 50);
        // loading11 is added a second time here, so that image stays on screen for 100 ms instead
        // of 50 and every later frame starts 50 ms later. Removing this line would shorten the
        // cycle to 1500 ms.
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loading11), 50);
        // Because of the repeated frame, loading12 begins 13 × 50 = 650 ms into the cycle rather
        // than at 600 ms.
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loading12), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loading13), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loading14), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loading15), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loading16), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loading17), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loading18), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loading19), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loading20), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loading21), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loading22), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loading23), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loading24), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loading25), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loading26), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loading27), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loading28), 50);
        // Last frame of the loop. With the repeated loading11 it starts 30 × 50 = 1500 ms into the
        // cycle and ends at 1550 ms.
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loading29), 50);

        // false makes the animation go back to its first frame after the last one, repeating until
        // the caller stops it.
        mAnimation.setOneShot(false);
        return mAnimation;
    }

    /**
     * Returns a looping animation built the same way as getPositionLoad, but from the
     * loadingofbike images. It runs loadingofbike00 to loadingofbike36 in order, with
     * loadingofbike11 added twice, giving 38 frames of 50 ms. One loop therefore lasts 38 × 50 =
     * 1900 ms. The drawable is new on each call and is returned unstarted.
     */
    public static AnimationDrawable getBikeAnimation(Context mContext) {
        AnimationDrawable mAnimation;
        mAnimation = new AnimationDrawable();
        // As in getPositionLoad, each image is loaded immediately in this call, and an
        // unresolvable id throws out of the method.
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike00), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike01), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike02), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike03), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike04), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike05), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike06), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike07), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike08), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike09), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike10), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike11), 50);
        // Second loadingofbike11 frame, so that image is held for 100 ms in total, the same timing
        // as the repeated frame in getPositionLoad.
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike11), 50);
        // loadingofbike12 therefore starts at 13 × 50 = 650 ms into each loop.
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike12), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike13), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike14), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike15), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike16), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike17), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike18), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike19), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike20), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike21), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike22), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike23), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike24), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike25), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike26), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike27), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike28), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike29), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike30), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike31), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike32), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike33), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike34), 50);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike35), 50);
        // Last frame. It starts at 37 × 50 = 1850 ms, and after its 50 ms the loop goes back to
        // loadingofbike00 because of setOneShot(false) below.
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.loadingofbike36), 50);

        mAnimation.setOneShot(false);
        // The caller owns this drawable. It is not cached, so a later call yields another instance
        // with its own frames.
        return mAnimation;
    }

    /**
     * Returns a play-once animation of the 25 images voiceonclick00 to voiceonclick24, each shown
     * for duration milliseconds. The whole run lasts 25 × duration ms, for example 25 × 40 = 1000
     * ms when duration is 40. duration is passed unchanged to every addFrame, with no range check
     * in this method.
     */
    public static AnimationDrawable getVoiceOnClickAnimationDrawable(
            Context mContext, int duration) {
        AnimationDrawable mAnimation;
        // A fresh drawable per call, so a finished one-shot run on an earlier drawable does not
        // affect this one.
        mAnimation = new AnimationDrawable();
        // Every frame uses the same caller-supplied duration, so this animation's total length
        // scales linearly with that one argument.
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonclick00), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonclick01), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonclick02), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonclick03), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonclick04), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonclick05), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonclick06), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonclick07), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonclick08), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonclick09), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonclick10), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonclick11), duration);
        // voiceonclick12 begins 12 × duration ms after start, for example 480 ms at duration 40.
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonclick12), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonclick13), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonclick14), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonclick15), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonclick16), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonclick17), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonclick18), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonclick19), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonclick20), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonclick21), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonclick22), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonclick23), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonclick24), duration);
        // true makes the animation run through its frames once and then stop on voiceonclick24
        // instead of looping.
        mAnimation.setOneShot(true);
        return mAnimation;
    }

    /**
     * Returns a looping animation of the 37 images voiceonduration00 to voiceonduration36, each
     * shown for duration milliseconds, with no repeated frame. One cycle lasts 37 × duration ms,
     * for example 37 × 50 = 1850 ms at duration 50. Because it loops, it keeps running until the
     * caller calls stop() on it. It is the looping counterpart to the one-shot
     * getVoiceOnClickAnimationDrawable.
     */
    public static AnimationDrawable getVoiceOnDurationAnimationDrawable(
            Context mContext, int duration) {
        AnimationDrawable mAnimation;
        mAnimation = new AnimationDrawable();
        // The same duration is applied to every frame here too, so changing the argument changes
        // the cycle length but not the frame order.
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonduration00), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonduration01), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonduration02), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonduration03), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonduration04), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonduration05), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonduration06), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonduration07), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonduration08), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonduration09), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonduration10), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonduration11), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonduration12), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonduration13), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonduration14), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonduration15), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonduration16), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonduration17), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonduration18), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonduration19), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonduration20), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonduration21), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonduration22), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonduration23), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonduration24), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonduration25), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonduration26), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonduration27), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonduration28), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonduration29), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonduration30), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonduration31), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonduration32), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonduration33), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonduration34), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonduration35), duration);
        // Final frame of the cycle. It starts at 36 × duration ms, and the next frame shown is
        // voiceonduration00 again.
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.voiceonduration36), duration);

        // false keeps the animation cycling for as long as it runs, unlike the one-shot voice
        // click animation.
        mAnimation.setOneShot(false);
        // Returned unstarted. The caller sets it on a view, starts it, and stops it when done.
        return mAnimation;
    }

    /**
     * Returns a play-once animation of the 60 images icon_voice_pg_00000 to icon_voice_pg_00059,
     * each shown for duration milliseconds. One run takes 60 × duration ms, which is 3000 ms with
     * duration 50. It has the most frames of the five methods, and all 60 images are loaded from
     * resources during this call, before anything is drawn.
     */
    public static AnimationDrawable getVoiceIconAnimationDrawable(Context mContext, int duration) {
        AnimationDrawable mAnimation;
        mAnimation = new AnimationDrawable();
        // Frame names here use five-digit zero-padded numbers, unlike the two-digit names in the
        // other methods. The order still runs strictly upward, with no repeated frame.
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00000), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00001), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00002), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00003), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00004), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00005), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00006), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00007), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00008), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00009), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00010), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00011), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00012), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00013), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00014), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00015), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00016), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00017), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00018), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00019), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00020), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00021), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00022), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00023), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00024), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00025), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00026), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00027), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00028), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00029), duration);
        // icon_voice_pg_00030 starts halfway through the run, at 30 × duration ms.
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00030), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00031), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00032), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00033), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00034), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00035), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00036), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00037), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00038), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00039), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00040), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00041), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00042), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00043), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00044), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00045), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00046), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00047), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00048), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00049), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00050), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00051), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00052), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00053), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00054), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00055), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00056), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00057), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00058), duration);
        mAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.icon_voice_pg_00059), duration);

        // Plays once and then remains on icon_voice_pg_00059.
        mAnimation.setOneShot(true);
        // Returned unstarted, as with every method here. The caller attaches it to a view and
        // calls start().
        return mAnimation;
    }
}
