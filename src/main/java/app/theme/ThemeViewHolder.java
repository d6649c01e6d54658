package app.theme;

import androidx.recyclerview.widget.RecyclerView;

import binding.ThemeItemBinding;

public final class ThemeViewHolder extends RecyclerView.ViewHolder {

  public final ThemeItemBinding binding;

  public ThemeViewHolder(ThemeItemBinding binding) {
    super(binding.getRoot());
    this.binding = binding;
    // Replaced in onBindViewHolder by the bound ThemeListItem, which onClick reads back.
    itemView.setTag(this);
  }
}
