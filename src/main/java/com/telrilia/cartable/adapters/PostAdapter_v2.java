/*
 * Binds a list of posts to RecyclerView rows. onCreateViewHolder inflates row_item, and the holder
 * looks up its title, date, description and details button once. onBindViewHolder styles those
 * views, sets their texts and attaches the details listener for that position. A tap on details
 * stores the chosen post in Paper under "selectedPost" and opens DetailScreen, unless the guard in
 * the listener shows CustomDialogClass instead.
 */
package com.telrilia.cartable.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telrilia.cartable.R;
import com.telrilia.cartable.activities.DetailScreen;
import com.telrilia.cartable.dialogs.CustomDialogClass;
import com.telrilia.cartable.model.Post;
import com.telrilia.cartable.model.User;

import io.paperdb.Paper;

import java.util.List;

public class PostAdapter_v2 extends RecyclerView.Adapter<PostAdapter_v2.PostViewHolder>{

    /**
     * Used to inflate rows, read resources and start activities; the dialog path casts it to
     * Activity, so it must be one.
     */
    private Context mCtx;
    private List<Post> list_posts;

    public PostAdapter_v2(Context mCtx, List<Post> list_posts) {
        this.mCtx = mCtx;
        this.list_posts = list_posts;
    }

    @NonNull
    @Override
    public PostViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.row_item,null);

        return new PostViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PostViewHolder holder, int position) {
        Post post = list_posts.get(position);

        holder.main_title.setBackgroundColor(mCtx.getResources().getColor(R.color.tawjih));
        holder.main_title.setTextColor(mCtx.getResources().getColor(R.color.white));
        holder.btn_details.setBackgroundColor(mCtx.getResources().getColor(R.color.btn_more));
        holder.btn_details.setTextColor(mCtx.getResources().getColor(R.color.white));
        // Sets the listener again on each bind, because a recycled holder may still hold a
        // listener for an earlier position.
        holder.onClick(position);

        Typeface typeface = Typeface.createFromAsset(mCtx.getAssets(),"fonts/stv-bold.ttf");
        Typeface typeface2 = Typeface.createFromAsset(mCtx.getAssets(),"fonts/DimaDigital.ttf");

        // The bold font goes on the title and description only; the date keeps the default font.
        holder.main_title.setTypeface(typeface);
        holder.small_desc.setTypeface(typeface);
        holder.main_title.setText(post.getMain_title());
        holder.date.setText(post.getDate());
        holder.small_desc.setText(post.getSmall_desc());


    }

    @Override
    public int getItemCount() {
        return list_posts.size();
    }

    class PostViewHolder extends RecyclerView.ViewHolder{

        TextView main_title,date,small_desc;
        Button btn_details;

        public PostViewHolder(@NonNull View itemView) {
            super(itemView);
            main_title = itemView.findViewById(R.id.post_title);
            date = itemView.findViewById(R.id.post_date_start);
            small_desc = itemView.findViewById(R.id.post_small_desc);
            btn_details = itemView.findViewById(R.id.btn_details);
        }

        /**
         * The bind-time position is captured by the listener and used to pick the post on each
         * tap.
         */
        public void onClick(final int position){
            btn_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The user is read on each tap, so a user saved after the row was bound counts.
                    User user = Paper.book().read("user");
                    // Without a registered user only the first post can be opened: the dialog
                    // appears only when no user is stored and the post is not at position 0.
                    if(user == null && position != 0){
                        Activity activity = (Activity) mCtx;
                        CustomDialogClass cdc = new CustomDialogClass(activity);
                        cdc.show();
                    }else{
                        Post post = list_posts.get(position);
                        // Written before startActivity so the post is already stored when
                        // DetailScreen starts.
                        Paper.book().write("selectedPost",post);
                        mCtx.startActivity(new Intent(mCtx, DetailScreen.class));
                    }
                }
            });
        }
    }
}
