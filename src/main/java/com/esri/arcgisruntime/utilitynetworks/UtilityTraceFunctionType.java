/*
 * Six kinds of calculation a trace function can perform.
 */
package com.esri.arcgisruntime.utilitynetworks;

public enum UtilityTraceFunctionType
{
  ADD, AVERAGE, COUNT, MAX, MIN, SUBTRACT;
}
