/*
 * Reflection helpers that set fields, construct objects and call methods by name, turning every
 * exception into a logged warning through LogUtil and a false or null result. Overloads taking an
 * object or a class name resolve the Class and delegate to the Class-based form, so one lookup
 * path serves them. getDeclaredField and getDeclaredMethod see members declared on that exact
 * class, private ones included, but not inherited ones.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射工具类
 *
 */
public class ReflectUtil {

    private static final String TAG = "ReflectUtil";

    
    public static boolean setFieldValue(Object receiver, String fieldName,
            Object value) {
        // Uses the runtime class, so a field declared only in a superclass is not found and the
        // call returns false; pass the declaring class to reach it.
        return setFieldValue(receiver, receiver.getClass(), fieldName, value);
    }
 
    
    public static boolean setFieldValue(Object receiver, String className,
            String fieldName, Object value) {
        try {
            Class<?> receiverClass = Class.forName(className);
            return setFieldValue(receiver, receiverClass, fieldName, value);
        } catch (Exception e) {
        	LogUtil.warn(TAG, e.toString(), e);
        }
        return false;
    }
 
    
    public static boolean setFieldValue(Object receiver, Class<?> receiverClass,
            String fieldName, Object value) {
        try {
            Field field = receiverClass.getDeclaredField(fieldName);
            // Lifts the access check so private and protected fields can be written as well.
            field.setAccessible(true);
            field.set(receiver, value);
            return true;
        } catch (Exception e) {
        	LogUtil.warn(TAG, e.toString(), e);
        }
        return false;
    }
 
    
    public static Object newInstance2(String className,
            Class<?>[] parameterTypes, Object... initargs) {
        try {
            Class<?> receiverClass = Class.forName(className);
            // getConstructor finds only public constructors with exactly these parameter types. A
            // null result means the lookup, the access or the constructor itself failed.
            Constructor<?> c = receiverClass.getConstructor(parameterTypes);
            return c.newInstance(initargs);
        } catch (Exception e) {
        	LogUtil.warn(TAG, e.toString(), e);
        }
        return null;
    }
 
    
    public static Object invokeStaticMethod(String className, String methodName,
            Class<?>[] parameterTypes, Object... args) {
        try {
            Class<?> reveiver = Class.forName(className);
            Method m = reveiver.getDeclaredMethod(methodName, parameterTypes);
            // For a static method Method.invoke ignores the receiver argument, so passing the
            // Class object works.
            return m.invoke(reveiver, args);
        } catch (Exception e) {
        	LogUtil.warn(TAG, e.toString(), e);
        }
        return null;
    }
 
    
    public static Object invokeStaticMethod(Class<?> reveiver, String methodName,
            Class<?>[] parameterTypes, Object... args) {
        try {
            Method m = reveiver.getDeclaredMethod(methodName, parameterTypes);
            return m.invoke(reveiver, args);
        } catch (Exception e) {
        	LogUtil.warn(TAG, e.toString(), e);
        }
        return null;
    }

    
    public static Object invokeMethod(Object reveiver, String methodName,
            Class<?>[] parameterTypes, Object... args) {
        return invokeMethod(reveiver, reveiver.getClass().getName(), methodName,
                parameterTypes, args);
    }
 
    
   public static Object invokeMethod(Object receiver, String className,
           String methodName, Class<?>[] parameterTypes, Object... args) {
       try {
           Class<?> receiverClass = Class.forName(className);
           Method m = receiverClass.getDeclaredMethod(methodName, parameterTypes);

           // With no receiver the Class object is passed, which works only when the method is
           // static; an instance method then throws and null is returned.
           if (receiver == null) {
               return m.invoke(receiverClass, args);
           } else {
               return m.invoke(receiver, args);
           }
       } catch (Exception e) {
            LogUtil.warn(TAG, e.toString(), e);
       }

       return null;
   }

    /**
     * 加载类，找不到时返回 null
     */
   public static Class<?> classForName(String className){
       Class<?> clazz = null;
       try {
           // Only ClassNotFoundException is caught here; it is printed and null is returned.
           clazz = Class.forName(className);
       }catch (ClassNotFoundException e){
           e.printStackTrace();
       }
       return clazz;
   }

}
