/*
 * Turns a page name into a new fragment instance. A dispatcher implementation is loaded by class
 * name through reflection and asked first. If there is no dispatcher, or it returns no fragment
 * for the name, a local name-to-class map is consulted, where "navigation" resolves to
 * NavigationFragment. Fragments from the map are created through their no-argument constructor.
 */
package com.garravik.core.app;

import android.text.TextUtils;

import java.util.HashMap;

public class PageFactory
{

    public PageFactory()
    {
    }

    /**
     * Loads the dispatcher lazily into a static field, and synchronization stops two callers from
     * both creating it. If loading fails, the exception is printed and null is returned, so the
     * next call tries again.
     */
    private static synchronized PagerDispatcher getDispatcher()
    {
        try
        {
            if(dispatcher == null)
            {
                dispatcher = (PagerDispatcher)Class.forName("com.garravik.biz.page.PagerDispatcherImpl").newInstance();
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return dispatcher;
    }

    public static BaseFragment createFragment(String s)
    {
        BaseFragment basefragment;
        // A null or empty name yields null without loading the dispatcher.
        if(TextUtils.isEmpty(s))
        {
            basefragment = null;
        } else
        {
            PagerDispatcher pagerdispatcher = getDispatcher();
            if(pagerdispatcher == null || (basefragment = pagerdispatcher.translatePageNameToFrg(s)) == null)
            {
                // Fall back to the locally registered page classes
                Class class1 = null;
                if(classRegistry.containsKey(s))
                    class1 = (Class)classRegistry.get(s);
                else
                if(TextUtils.equals(s, "navigation"))
                {
                    class1 = com.garravik.core.app.NavigationFragment.class;
                    // Registers the mapping so later requests for this name are answered from the
                    // map directly.
                    classRegistry.put("navigation", com.garravik.core.app.NavigationFragment.class);
                }
                basefragment = null;
                if(class1 != null)
                    try
                    {
                        // This needs a public no-argument constructor; any failure is printed and
                        // the method returns null.
                        basefragment = (BaseFragment)class1.newInstance();
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                    }
            }
        }
        return basefragment;
    }

    private static PagerDispatcher dispatcher = null;
    private static HashMap classRegistry = new HashMap();

}
