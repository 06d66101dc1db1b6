package app.cloner.core.settings.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Broadcast actions and the receiver class the item adds to the clone, as "action1,action2@receiver". */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ReceiverActions {
    String[] value();
}
