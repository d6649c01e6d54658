/*
 * Holds a theme row's view binding so binding code can reach its child views, and tags the row's
 * root view with the holder itself.
 */
package app.theme;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ThemeListItemBinding;

public final class ThemeViewHolder extends RecyclerView.ViewHolder {

  public final ThemeListItemBinding binding;

  public ThemeViewHolder(ThemeListItemBinding binding) {
    super(binding.getRoot());
    this.binding = binding;
    itemView.setTag(this);
  }
}
