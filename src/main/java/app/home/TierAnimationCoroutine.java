/*
 * Coroutine body that animates a progress value from 0 to the horizontal center of the tier image
 * that matches the user's tier. It first turns the stored tier level into a 1-based position in
 * the tier row, using a mapping picked by how many tiers TierConfig holds. It then reads that
 * child's x and width. Finally it creates, stores on the fragment and starts a linear
 * ValueAnimator whose updates go to a TierProgressUpdateListener, taking 500 ms per position. It
 * ends early when the tier row is missing and never suspends, but it must run on the main thread
 * because it reads views and starts an animator.
 */
package app.home;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.playerelite.venues.preferences.UserPref;

import kotlin.Unit;

import binding.HomeBinding;

import kotlin.collections.ArraysKt;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;
import androidx.core.view.ViewGroupKt;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import tiers.TierConfig;

import kotlin.ResultKt;

public final class TierAnimationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeBinding binding;
    public final HomeFragment fragment;

    public TierAnimationCoroutine(HomeBinding binding, HomeFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TierAnimationCoroutine(binding, fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unlike the sibling coroutines, invoke returns the body's own result, which is Unit here.
        return ((TierAnimationCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        int flags = TierConfig.flags;
        // A fixed list of 39 entries, used only in the membership test below.
        Integer[] numArr = new Integer[39];
        // Kept as the result whenever a branch below assigns nothing, e.g. three tiers with level
        // 1, or four tiers with level 2.
        int tier = 3;
        numArr[0] = 28;
        numArr[1] = 23;
        numArr[2] = 3;
        numArr[3] = 5003;
        numArr[4] = 5011;
        numArr[5] = 5012;
        numArr[6] = 5024;
        numArr[7] = 5025;
        numArr[8] = 156;
        numArr[9] = 104;
        numArr[10] = 5026;
        numArr[11] = 5019;
        numArr[12] = 5017;
        numArr[13] = 58;
        numArr[14] = 5020;
        numArr[15] = 165;
        numArr[16] = 5035;
        numArr[17] = 125;
        numArr[18] = 5030;
        numArr[19] = 5043;
        numArr[20] = 5033;
        numArr[21] = 5036;
        numArr[22] = 161;
        numArr[23] = 5031;
        numArr[24] = 5045;
        numArr[25] = 5047;
        numArr[26] = 5044;
        numArr[27] = 5041;
        numArr[28] = 5042;
        numArr[29] = 5049;
        numArr[30] = 5048;
        // Entries 31 and 32 get the same value through a chained assignment.
        numArr[32] = numArr[31] = 180;
        numArr[33] = 5050;
        numArr[34] = 5021;
        numArr[35] = 5053;
        numArr[36] = 5054;
        numArr[37] = 189;
        numArr[38] = 5055;
        // The list never contains 80, so the tier is always derived from the tier count below.
        if (ArraysKt.toList(numArr).contains(80)) {
            tier = UserPref.INSTANCE.getTierLevel();
        } else {
            // For 3 to 6 tiers the position is size + 1 − level for levels 1 to size, which
            // reverses the order: with 5 tiers, level 1 gives 5 and level 4 gives 2. Any level
            // outside that range, such as 0, gives 1.
            int size = TierConfig.tiers.size();
            if (size != 3) {
                if (size != 4) {
                    if (size != 5) {
                        if (size != 6) {
                            // Any tier count other than 3 to 6 falls back to the same mapping as
                            // five tiers.
                            int level = UserPref.INSTANCE.getTierLevel();
                            if (level != 1) {
                                if (level != 2) {
                                    if (level != 3) {
                                        if (level != 4) {
                                            tier = 1;
                                        } else {
                                            tier = 2;
                                        }
                                    }
                                } else {
                                    tier = 4;
                                }
                            } else {
                                tier = 5;
                            }
                        } else {
                            int level = UserPref.INSTANCE.getTierLevel();
                            if (level == 1) {
                                tier = 6;
                            } else if (level != 2) {
                                if (level != 3) {
                                    if (level != 4) {
                                        if (level != 5) {
                                            tier = 1;
                                        } else {
                                            tier = 2;
                                        }
                                    }
                                } else {
                                    tier = 4;
                                }
                            } else {
                                tier = 5;
                            }
                        }
                    } else {
                        int level = UserPref.INSTANCE.getTierLevel();
                        if (level != 1) {
                            if (level != 2) {
                                if (level != 3) {
                                    if (level != 4) {
                                        tier = 1;
                                    } else {
                                        tier = 2;
                                    }
                                }
                            } else {
                                tier = 4;
                            }
                        } else {
                            tier = 5;
                        }
                    }
                } else {
                    int level = UserPref.INSTANCE.getTierLevel();
                    if (level != 1) {
                        if (level != 2) {
                            if (level != 3) {
                                tier = 1;
                            } else {
                                tier = 2;
                            }
                        }
                    } else {
                        tier = 4;
                    }
                }
            } else {
                // Three tiers: level 1 keeps the default 3, level 2 gives 2, and any other level
                // gives 1.
                int level = UserPref.INSTANCE.getTierLevel();
                if (level != 1) {
                    if (level == 2) {
                        tier = 2;
                    } else {
                        tier = 1;
                    }
                }
            }
        }
        HomeBinding binding = this.binding;
        ViewGroup viewGroup = binding.llTierImagesBackground;
        Unit unit = Unit.INSTANCE;
        // Without a tier row there is nothing to measure, so no animator is created.
        if (viewGroup == null) {
            return unit;
        }
        int childCount = viewGroup.getChildCount();
        LinearLayout linearLayout2 = binding.llTierImagesBackground;
        float x;
        int halfWidth;
        // A position at or past the child count uses the last child, e.g. position 6 with 5
        // children measures index 4.
        if (tier >= childCount) {
            Intrinsics.checkNotNullExpressionValue(linearLayout2, "llTierImagesBackground");
            Intrinsics.checkNotNullExpressionValue(linearLayout2, "llTierImagesBackground");
            View childAt = ViewGroupKt.get(linearLayout2, linearLayout2.getChildCount() - 1);
            x = childAt.getX();
            halfWidth = childAt.getWidth() / 2;
        } else {
            Intrinsics.checkNotNullExpressionValue(linearLayout2, "llTierImagesBackground");
            // Positions are 1-based, so position 1 measures the first child.
            View childAt2 = ViewGroupKt.get(linearLayout2, tier - 1);
            x = childAt2.getX();
            halfWidth = childAt2.getWidth() / 2;
        }
        // The target is the child's center: x = 400 with width 200 gives 500.
        float f = x + halfWidth;
        // Duration grows with the position, e.g. position 3 runs for 1,500 ms.
        long duration = tier * 500L;
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, f);
        HomeFragment fragment = this.fragment;
        // The animator is stored first and then configured through the field, so the animator that
        // starts is the one held in progressAnimator.
        fragment.progressAnimator = animator;
        if (animator != null) {
            animator.setDuration(duration);
        }
        ValueAnimator valueAnimator2 = fragment.progressAnimator;
        if (valueAnimator2 != null) {
            valueAnimator2.setInterpolator(new LinearInterpolator());
        }
        ValueAnimator valueAnimator3 = fragment.progressAnimator;
        if (valueAnimator3 != null) {
            // Each frame's value goes to the listener together with the computed position.
            valueAnimator3.addUpdateListener(new TierProgressUpdateListener(tier, binding, fragment));
        }
        ValueAnimator valueAnimator4 = fragment.progressAnimator;
        Intrinsics.checkNotNull(valueAnimator4);
        // start() comes after the listener is added, so the listener receives every frame.
        valueAnimator4.start();
        return unit;
    }
}
