/*
 * An empty class: it declares no fields, methods or supertype.
 */
package com.melrolio.kingdom.tencent.activity.shop;

public class ProductionInfoActivity 
{
}
