/*
 * A dialog that collects a calm fraction, Weibull scale (C) and shape (K) and an interval choice,
 * then turns them into a row of wind speeds. Text fields are pre-filled from the caller's buffers
 * and trimmed. An optional FormValidator re-checks the form on every Enter or focus loss. OK
 * parses the fields, computes one speed per interval and stores them as a fixed-width string in
 * windSpeeds. Cancel or closing the window clears rtnFlg.
 */
package usda.weru.erosion;

import usda.weru.erosion.gui.Weibull_n;
import usda.weru.util.FormValidator;

public class Weibull extends Weibull_n {
   /**
    * When null, the action and focus handlers skip validation entirely.
    */
   FormValidator fv = null;
   public void setFormValidator(FormValidator newFv) {
      fv = newFv;
      // Validates at once, so the pre-filled values are checked before any user edit.
      if (fv != null)
         fv.validateForm(this);
   }
   public Weibull(java.awt.Frame parent, StringBuffer weibullC, StringBuffer weibullK, StringBuffer weibullCalm, int numIntv) {
      super(parent, true);
      JTF_calmFraction.setText(weibullCalm.toString().trim());
      JTF_weibullC.setText(weibullC.toString().trim());
      JTF_weibullK.setText(weibullK.toString().trim());
      // numIntv is a combo index; OK maps it through stepArr, so 0 gives 24 intervals and 5 gives
      // 288.
      JCB_intervals.setSelectedIndex(numIntv);
   }

   protected void JTF_calmFractionActionPerformed(java.awt.event.ActionEvent evt) {
      if (fv != null)
         fv.validateForm(this);
   }
   protected void JTF_calmFractionFocusLost(java.awt.event.FocusEvent evt) {
      if (fv != null)
         fv.validateForm(this);
   }
   protected void JTF_weibullKActionPerformed(java.awt.event.ActionEvent evt) {
      if (fv != null)
         fv.validateForm(this);
   }
   protected void JTF_weibullKFocusLost(java.awt.event.FocusEvent evt) {
      if (fv != null)
         fv.validateForm(this);
   }
   protected void JTF_weibullCActionPerformed(java.awt.event.ActionEvent evt) {
      if (fv != null)
         fv.validateForm(this);
   }
   protected void JTF_weibullCFocusLost(java.awt.event.FocusEvent evt) {
      if (fv != null)
         fv.validateForm(this);
   }
   protected void JCB_intervalsActionPerformed(java.awt.event.ActionEvent evt) {
   }
   protected void formWindowClosing(java.awt.event.WindowEvent evt) {
      // Closing the window counts as a refusal, the same as Cancel.
      rtnFlg = false;
   }
   protected void JTF_calmFractionFocusGained(java.awt.event.FocusEvent evt) {
      ((javax.swing.JTextField)evt.getComponent()).selectAll();
   }
   protected void JTF_weibullCFocusGained(java.awt.event.FocusEvent evt) {
      ((javax.swing.JTextField)evt.getComponent()).selectAll();
   }
   protected void JTF_weibullKFocusGained(java.awt.event.FocusEvent evt) {
      ((javax.swing.JTextField)evt.getComponent()).selectAll();
   }
   /**
    * Stays true unless Cancel or window close clears it.
    */
   public boolean rtnFlg = true;
   /**
    * Null until OK completes.
    */
   String windSpeeds = null;
   int[] stepArr = {24, 48, 72, 96, 144, 288};
   protected void JB_OKActionPerformed(java.awt.event.ActionEvent evt) {
      // A non-numeric field makes parseDouble throw, so the dialog is not disposed and windSpeeds
      // keeps its earlier value.
      double weiCalm = Double.parseDouble(JTF_calmFraction.getText());
      double weiC = Double.parseDouble(JTF_weibullC.getText());
      double weiK = Double.parseDouble(JTF_weibullK.getText());
      int steps = stepArr[ JCB_intervals.getSelectedIndex() ];
      System.out.printf("%f %f %f %d\n", weiCalm, weiC, weiK, steps);
      double[] weiArr = calcWeibullSpeeds(weiC, weiK, weiCalm, steps);
      StringBuffer sb = new StringBuffer();
      for(int idx=0;idx<weiArr.length;idx++)
         sb.append( String.format("%7.3f", weiArr[idx]) );
      windSpeeds = sb.toString();
      System.out.println("wS " + windSpeeds);
      this.dispose();
   }
   protected void JB_CancelActionPerformed(java.awt.event.ActionEvent evt) {
      rtnFlg = false;
      this.dispose();
   }
/** 
Calculates a Weibull distribution of wind speeds.  The even-indexed speeds fill the
first half of the result in ascending order, the odd-indexed speeds fill the second
half in descending order.
*/
   private static double[] calcWeibullSpeeds(double weiC, double weiK, double weiCalm, int nSteps) {
      double[] f = new double[nSteps];
      double[] tmpArr = new double[nSteps];
      double step = nSteps;
      double val, ws;
      for(int idx=0;idx<nSteps;idx++) {
         // f is the cumulative probability at the middle of each interval plus 0.3/(n*K); for n=24
         // and K=2, idx 0 gives 1/48+0+0.3/48 ≈ 0.0271.
         f[idx] = 1/(2*step)+idx/step+(0.3/(step*weiK));
         // Clamping to the calm fraction makes val zero, so intervals inside the calm share get
         // speed 0.
         if (f[idx] < weiCalm) f[idx] = weiCalm;
         // Inverse Weibull: speed = C*(-ln((1-F)/(1-calm)))^(1/K); the last f stays below 1 only
         // while K > 0.6.
         val = -Math.log((1.0-f[idx])/(1.0-weiCalm));
         ws = weiC*Math.pow(val,(1.0/weiK));
         tmpArr[idx] = ws;
      }
      double[] rtnArr = new double[nSteps];
      int idx=0;
      // Speeds rise with idx, so the first half takes the even indices 0,2,…,n-2 in ascending
      // order; for n=24 that is 12 values.
      for(int index=0;idx<nSteps/2;index+=2) {
         rtnArr[idx++] = tmpArr[index];
      }
      // The second half takes the odd indices n-1,n-3,…,1 in descending order; each stepArr count
      // is even, so the halves meet exactly.
      for(int index=nSteps-1;idx<nSteps;index-=2) {
         rtnArr[idx++] = tmpArr[index];
      }
      return rtnArr;

   }
}
