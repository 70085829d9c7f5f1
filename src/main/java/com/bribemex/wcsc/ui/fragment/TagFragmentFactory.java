package com.bribemex.wcsc.ui.fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;

@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = {"\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002"}, d2 = {"<anonymous>", "Lcom/bribemex/wcsc/ui/fragment/TagFragment;", "invoke"}, k = 3)
final class TagFragmentFactory extends Lambda<TagFragment> implements Function0<TagFragment> {
    public static final TagFragmentFactory INSTANCE = new TagFragmentFactory();

    TagFragmentFactory() {
        super(0);
    }

    @Override
    public TagFragment invoke() {
        return createTagFragment();
    }

    @NotNull
    public final TagFragment createTagFragment() {
        return TagFragment.Companion.newInstance(false, true);
    }
}
