/*
 * Wraps a core popup expression evaluation and exposes its expression, result and error as Java
 * objects. Each getter converts the matching core value on its first call and caches it in a
 * public field, so later calls reuse that object. The cache test is a null check, so a value that
 * converts to null is fetched again on every call.
 */
package com.esri.arcgisruntime.mapping.popup;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.convert3.ElementConverter;
import com.esri.arcgisruntime.internal.jni.CorePopupExpressionEvaluation;

/**
 * The result of evaluating a {@link PopupExpression}.
 */
public final class PopupExpressionEvaluation {

  public final CorePopupExpressionEvaluation mCorePopupExpressionEvaluation;
  public PopupExpression mPopupExpression;
  public Object mResult;
  public ArcGISRuntimeException mError;

  /**
   * No null check here, so a null core object fails only when a getter first dereferences it.
   */
  public PopupExpressionEvaluation(CorePopupExpressionEvaluation coreEvaluation) {
    mCorePopupExpressionEvaluation = coreEvaluation;
  }

  /**
   * A null core value yields null rather than a wrapper, so callers must check the return.
   */
  public static PopupExpressionEvaluation createFromInternal(CorePopupExpressionEvaluation coreValue) {
    if (coreValue != null) {
      return new PopupExpressionEvaluation(coreValue);
    }
    return null;
  }

  /**
   * Returns the error returned for a failed evaluation.
   *
   * @return error
   */
  public ArcGISRuntimeException getError() {
    if (mError == null) {
      mError = ArcGISRuntimeException.createFromInternal(mCorePopupExpressionEvaluation.getError());
    }
    return mError;
  }

  public CorePopupExpressionEvaluation getInternal() {
    return mCorePopupExpressionEvaluation;
  }

  /**
   * Returns the PopupExpression used in the evaluation.
   *
   * @return expression
   */
  public PopupExpression getPopupExpression() {
    if (mPopupExpression == null) {
      mPopupExpression = PopupExpression.createFromInternal(mCorePopupExpressionEvaluation.getPopupExpression());
    }
    return mPopupExpression;
  }

  /**
   * Returns the result of the evaluation.
   *
   * @return result
   */
  public Object getResult() {
    // The core result passes through ElementConverter so callers receive a plain Java object
    // rather than a core element.
    if (mResult == null) {
      mResult = ElementConverter.toJavaObject(mCorePopupExpressionEvaluation.getResult());
    }
    return mResult;
  }
}
