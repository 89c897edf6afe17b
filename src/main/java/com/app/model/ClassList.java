/*
 * Holds a public array of classes that starts out empty.
 */
package com.app.model;

public class ClassList
{
    public Class[] clzz=new Class[]{ };

}
