/*
 * Keeps an ordered registry of calculator classes and picks one for a given view by reflection.
 * findCalculator walks the shared list and returns the first class whose superclass's first
 * generic type argument accepts the target. createCalculator then builds that class through its
 * public (PullToRefreshLayout, view type) constructor. Registration order decides which calculator
 * wins when several view types match the same object.
 */
package com.evvator.xpulltorefresh;

import android.view.View;

import com.evvator.xpulltorefresh.calculator.Calculator;
import com.evvator.xpulltorefresh.calculator.CoordinatorLayoutCalculator;
import com.evvator.xpulltorefresh.calculator.ListViewCalculator;
import com.evvator.xpulltorefresh.calculator.NestedScrollViewCalculator;
import com.evvator.xpulltorefresh.calculator.RecyclerViewCalculator;
import com.evvator.xpulltorefresh.calculator.ScrollViewCalculator;
import com.evvator.xpulltorefresh.calculator.ScrollingViewCalculator;
import com.evvator.xpulltorefresh.calculator.WebViewCalculator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.util.LinkedList;

public class CalculatorManager {

    /**
     * Iteration order is lookup priority; the static block seeds it with the built-in calculators.
     */
    public static final LinkedList<Class> sCalculatorList = new LinkedList<>();

    static {
        add(ListViewCalculator.class);
        add(NestedScrollViewCalculator.class);
        add(RecyclerViewCalculator.class);
        add(ScrollViewCalculator.class);
        add(WebViewCalculator.class);
        add(ScrollingViewCalculator.class);
        add(CoordinatorLayoutCalculator.class);
    }

    /**
     * Inserts at the head, so this class is checked before every class already registered.
     */
    public static void push(Class calculatorClass) {
        sCalculatorList.push(calculatorClass);
    }

    public static void add(Class calculatorClass) {
        sCalculatorList.add(calculatorClass);
    }

    public static Class findCalculator(Object target) {
        for (Class calculatorClass : sCalculatorList) {
            // Each registered class must directly extend a parameterized type, otherwise this cast
            // throws ClassCastException.
            Class viewClass = (Class) ((ParameterizedType)
                    calculatorClass.getGenericSuperclass()).getActualTypeArguments()[0];
            if (viewClass.isInstance(target)) {
                return calculatorClass;
            }
        }
        // Null when no view type matches, including a null target, since isInstance(null) is
        // false.
        return null;
    }

    public static Calculator createCalculator(Class calculatorClass, PullToRefreshLayout layout, View view) {

        try {
            Class viewClass = (Class) ((ParameterizedType)
                    calculatorClass.getGenericSuperclass()).getActualTypeArguments()[0];

            // getConstructor finds only public constructors with exactly these parameter types;
            // any reflection failure is printed and ends in a null return.
            return (Calculator) calculatorClass.getConstructor(PullToRefreshLayout.class,
                    viewClass).newInstance(layout, view);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }
}
