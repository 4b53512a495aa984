package app.feedback;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns a bean into the form fields the server takes, and form fields back into a bean.
 */
public class DeviceInfoUtils {

    /**
     * Non-null instance fields by name; dates as epoch milliseconds.
     */
    public static Map<String, String> toMap(Object bean) throws IllegalAccessException {
        Map<String, String> map = new HashMap<>();
        // getDeclaredFields skips inherited fields, so superclass fields are never sent.
        for (Field field : bean.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            // setAccessible is needed to read private fields.
            field.setAccessible(true);
            Object value = field.get(bean);
            if (value instanceof Date) {
                // For example, 1970-01-01T00:00:01Z becomes "1000".
                map.put(field.getName(), String.valueOf(((Date) value).getTime()));
            } else if (value != null) {
                map.put(field.getName(), String.valueOf(value));
            }
        }
        return map;
    }

    /**
     * Fills the String fields of a new clsType instance from the entries with the same names.
     */
    public static <T> T toBean(Map<String, ?> map, Class<T> clsType) throws ReflectiveOperationException {
        // clsType needs a no-argument constructor; otherwise this throws.
        T bean = clsType.getDeclaredConstructor().newInstance();
        for (Field field : clsType.getDeclaredFields()) {
            Object value = map.get(field.getName());
            // Non-String fields keep their defaults, and map keys with no matching field are
            // ignored.
            if (value != null && !Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
                field.setAccessible(true);
                field.set(bean, String.valueOf(value));
            }
        }
        return bean;
    }
}
