package app.tasks;

import com.bumptech.glide.c_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import continuations.CancellableContinuation;
import continuations.Continuation;

public final class TaskCompletionListener implements OnCompleteListener {

   public final Continuation continuation;

   public TaskCompletionListener(CancellableContinuation continuation)
   {
      this.continuation = continuation;
   }

   @Override
   public final void onComplete(Task task)
   {
      // The exception is checked first, because getResult on a failed task would throw instead of
      // returning.
      Exception exception = task.getException();

      if (exception == null) {
         if (task.isCanceled()) {
            // A cancelled task without an exception cancels the continuation rather than resuming
            // it.
            continuation.cancel(null);
         } else {
            continuation.resumeWith(task.getResult());
         }
      }

      else {
         continuation.resumeWith(c_2.s(exception));
      }
   }
}
