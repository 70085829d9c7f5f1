package unnamed;

import java.util.LinkedList;
import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0\f\n\0\n\u0002\u0018\u0002\n\u0002\u0010\b\n\0\u0010\0\u001a\b\u0012\u0004\u0012\u00020\u00020\u0001H\n\u00a2\u0006\u0002\b\u0003", d2 = {"<anonymous>", "Ljava/util/LinkedList;", "", "invoke"}, k = 3)
final class SelQueueSupplier extends Lambda implements Function0 {
   public static final SelQueueSupplier INSTANCE = new SelQueueSupplier();

   @Override
   @NotNull
   public final LinkedList<Integer> invoke() {
      return new LinkedList<>();
   }

   SelQueueSupplier() {
      super(0);
   }
}
