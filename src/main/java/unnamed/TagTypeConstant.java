package unnamed;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;

@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004", d2 = {"Lcom/bribemex/wcsc/base/constant/TagTypeConstant;", "", "()V", "Companion", "base_release"}, k = 1)
public final class TagTypeConstant
{
    @NotNull
    public static final String GENDER = "GENDER";
    @NotNull
    public static final String REGION = "REGION";
    @NotNull
    public static final String AGE = "AGE";
    @NotNull
    public static final String LATEST = "LATEST";
    @NotNull
    public static final String RECOMMEND = "RECOMMAND";
    @NotNull
    public static final String MAIN_RECOMMEND = "MAIN_RECOMMEND";
    @NotNull
    public static final String SPECIAL_COLUMN = "SPECIAL_COLUMN";
    @NotNull
    public static final String BUSINESS_BRAND = "BUSINESS_BRAND";


    public static final Companion Companion = new Companion(null);

    @Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\b\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\f", d2 = {"Lcom/bribemex/wcsc/base/constant/TagTypeConstant$Companion;", "", "()V", "AGE", "", "BUSINESS_BRAND", "GENDER", "LATEST", "MAIN_RECOMMEND", "RECOMMEND", "REGION", "SPECIAL_COLUMN", "base_release"}, k = 1)
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    private TagTypeConstant() {
    }
}
